/*
 * Sends the region id as decimal text under key region_id.
 */
package ru.mibetec.model.analytics.properties

class RegionIdProperty(regionId: Int) : AnalyticsProperty("region_id", "$regionId")
