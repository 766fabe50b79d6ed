/*
 * Reports applying the dedicated time-slot filter, with the FilterApplyReason sent under the
 * "source" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotsFilterDedicatedAppliedEvent(applyReason: TimeslotEvents.FilterApplyReason) :
    Event("time_slots_filter_dedicated_applied") {

    @AnalyticsField("source")
    val source = applyReason
}
