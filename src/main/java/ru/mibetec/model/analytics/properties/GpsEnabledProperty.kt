/*
 * Sends the enabled flag as "true" or "false" under gps_enabled.
 */
package ru.mibetec.model.analytics.properties

class GpsEnabledProperty(enabled: Boolean) : AnalyticsProperty("gps_enabled", "$enabled")
