/*
 * Logs whether the third step was skipped, as a Boolean.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class SelfEmployedStep3Event(
    @AnalyticsField("skipped") val isSkipped: Boolean,
) : Event(name = "self_employed_step_3")
