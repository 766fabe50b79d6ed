/*
 * Sends the region name unchanged as the region_name value.
 */
package ru.mibetec.model.analytics.properties

class RegionNameProperty(regionName: String) : AnalyticsProperty("region_name", regionName)
