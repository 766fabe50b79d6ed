/*
 * Reports applying the shared time-slot filter, with the FilterApplyReason sent under the "source"
 * key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class TimeSlotsFilterSharedAppliedEvent(applyReason: TimeslotEvents.FilterApplyReason) :
    Event("time_slots_filter_shared_applied") {

    @AnalyticsField("source")
    val source = applyReason
}
