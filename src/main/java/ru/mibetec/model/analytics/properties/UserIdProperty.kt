/*
 * Sends the id as text, or "unauthorized" when null, under user_id.
 */
package ru.mibetec.model.analytics.properties

class UserIdProperty(id: Int?) : AnalyticsProperty("user_id", id?.toString() ?: "unauthorized")
