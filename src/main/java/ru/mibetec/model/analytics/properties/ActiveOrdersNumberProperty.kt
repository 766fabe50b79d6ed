/*
 * Reports the active order count as decimal text under active_orders_number.
 */
package ru.mibetec.model.analytics.properties

class ActiveOrdersNumberProperty(count: Int) : AnalyticsProperty("active_orders_number", "$count")
