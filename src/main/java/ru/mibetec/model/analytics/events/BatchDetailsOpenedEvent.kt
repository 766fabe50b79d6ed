/*
 * Reports "batch_details_opened", with the given id sent under the "batch_id" key.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class BatchDetailsOpenedEvent(id: Long) : Event("batch_details_opened") {
    @AnalyticsField("batch_id")
    val batchId = id
}
