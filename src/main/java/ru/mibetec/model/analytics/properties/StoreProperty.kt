/*
 * Sends the given store string unchanged under the store key.
 */
package ru.mibetec.model.analytics.properties

class StoreProperty(store: String) : AnalyticsProperty("store", store)
