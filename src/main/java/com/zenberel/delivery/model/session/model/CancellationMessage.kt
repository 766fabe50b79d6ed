/*
 * Models two kinds of cancellation notice, one for a single order and one for an order batch. Both
 * carry title and message text and are parcelable, so they can travel in Android bundles.
 */
package com.zenberel.delivery.model.session.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CancellationMessage : Parcelable {

    abstract val title: String
    abstract val message: String

    @Parcelize
    data class CancelledOrderMessage(
        val orderId: String,
        override val title: String,
        override val message: String
    ) : CancellationMessage()

    /**
     * Batches are identified by a numeric id, unlike the string id of a single order.
     */
    @Parcelize
    data class CancelledOrderBatchMessage(
        val orderBatchId: Long,
        override val title: String,
        override val message: String
    ) : CancellationMessage()
}
