/*
 * Logs ProfileEvents.WorkingStatus, sent under the key position.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class WorkingStatusChangedEvent(
    @AnalyticsField("position") val status: ProfileEvents.WorkingStatus,
) : Event(name = "working_status_changed")
