/*
 * Server actions on an order popup, each returned as a Completable: mark shown, accept, reject.
 */
package com.zenberel.delivery.model.settings

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable

interface PopupService {

    fun markDisplayed(popup: OrderPopup): Completable

    fun acceptUrgentOrder(popup: OrderPopup): Completable

    fun rejectUrgentOrder(popup: OrderPopup): Completable
}
