/*
 * Contract for handling an order popup from creation through display, taking, rejection and late
 * completion. OrderPopupActionsImpl routes each call by popup type to the matching backend, so
 * callers never choose a backend themselves.
 */
package com.zenberel.delivery.model.help

import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.RejectionBanStatus
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.order.local.Order

/**
 * Действия для [OrderPopup].
 */
interface OrderPopupActions {

    /**
     * Действие при просмотре [OrderPopup]
     */
    fun accept(
        orderPopup: OrderPopup,
    ): Completable

    /**
     * The implementation accepts the order through the provider that matches the popup's type.
     */
    fun takeOrder(
        orderPopup: OrderPopup,
    ): Completable

    /**
     * Получение бана на отклонение поп-апов
     */
    fun getEjectionBanStatus(
        orderPopup: OrderPopup,
    ): Single<RejectionBanStatus>

    /**
     * The implementation reports the on-demand popup as too late; for urgent types it completes at
     * once.
     */
    fun complete(
        orderPopup: OrderPopup,
    ): Completable

    /**
     * Загрузка заказа
     */
    fun fetchOrder(orderPopup: OrderPopup): Single<Order>

    /**
     * Создать поп-ап
     */
    fun createPopup(type: NotificationType, extras: Map<String, String>): OrderPopup

}
