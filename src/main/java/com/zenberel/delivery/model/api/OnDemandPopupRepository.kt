package com.zenberel.delivery.model.api

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.RejectionBanStatus
import io.reactivex.Completable
import io.reactivex.Single

interface OnDemandPopupRepository {

    /* Marks the popup push as received */
    fun markPopupDisplayed(orderPopup: OrderPopup): Completable

    /*
    Accept order after successful response, start waiting for order.
    Completable is finished when the order loader reports the accepted order.
     */
    fun acceptOrder(orderPopup: OrderPopup): Completable

    /**
     * Reports the rejection and emits the ban status that the server returns for the courier.
     */
    fun rejectOrder(orderPopup: OrderPopup): Single<RejectionBanStatus>

    /* Marks the popup push as received too late */
    fun markPopupTooLate(orderPopup: OrderPopup): Completable
}
