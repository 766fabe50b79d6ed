/*
 * Sends the navigator id under default_navigator, or "none" when it is null.
 */
package ru.mibetec.model.analytics.properties

class DefaultNavigatorProperty(navigatorId: String?) : AnalyticsProperty("default_navigator", navigatorId ?: "none")
