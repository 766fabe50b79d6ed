/*
 * Reports the completed shift count as decimal text under completed_shifts_number.
 */
package ru.mibetec.model.analytics.properties

class CompletedShiftsNumberProperty(count: Int) : AnalyticsProperty("completed_shifts_number", "$count")
