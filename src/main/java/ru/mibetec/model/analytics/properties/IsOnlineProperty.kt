/*
 * Sends the working flag as "true" or "false" under is_online.
 */
package ru.mibetec.model.analytics.properties

class IsOnlineProperty(working: Boolean) : AnalyticsProperty("is_online", "$working")
