/*
 * Sends the enabled flag as "true" or "false" under notifications_enabled.
 */
package ru.mibetec.model.analytics.properties

class NotificationsEnabledProperty(enabled: Boolean) : AnalyticsProperty("notifications_enabled", "$enabled")
