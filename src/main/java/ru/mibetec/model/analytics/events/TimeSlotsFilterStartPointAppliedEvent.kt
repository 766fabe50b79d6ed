/*
 * Reports applying the start-point time-slot filter, with the FilterApplyReason sent under the
 * "source" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotsFilterStartPointAppliedEvent(applyReason: TimeslotEvents.FilterApplyReason) :
    Event("time_slots_filter_start_point_applied") {

    @AnalyticsField("source")
    val source = applyReason
}
