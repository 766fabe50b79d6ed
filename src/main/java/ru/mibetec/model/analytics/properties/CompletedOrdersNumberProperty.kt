/*
 * Reports the completed order count as decimal text under completed_orders_number.
 */
package ru.mibetec.model.analytics.properties

class CompletedOrdersNumberProperty(count: Int) : AnalyticsProperty("completed_orders_number", "$count")
