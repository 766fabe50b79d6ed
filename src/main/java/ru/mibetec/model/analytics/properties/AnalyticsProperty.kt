/*
 * Key and string value pair; Analytics.setUserProperty keeps one per key.
 */
package ru.mibetec.model.analytics.properties

abstract class AnalyticsProperty(val key: String, val value: String)
