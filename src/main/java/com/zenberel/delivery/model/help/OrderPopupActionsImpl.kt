/*
 * Implements the popup actions by dispatching on the popup type. ON_DEMAND popups go to the
 * on-demand repository, and URGENT_TAKE and URGENT_ACCEPT go to the popup service. fetchOrder
 * wraps a blocking HTTP call in a deferred Single on the network scheduler. createPopup maps a
 * notification type and its extras to the concrete popup class.
 */
package com.zenberel.delivery.model.help

import com.zenberel.delivery.model.api.OnDemandPopupRepository
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanStatus
import com.zenberel.delivery.model.server.ApiClient
import com.zenberel.delivery.model.server.HttpRequest
import com.zenberel.delivery.model.settings.PopupService
import com.zenberel.delivery.model.urgent_popup.local.UrgentOrderPopup
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import app.core.RxSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.model.order.local.Order

/**
 * Реализация действий с [OrderPopup].
 */
class OrderPopupActionsImpl(
    private val urgentOrderPopupProvider: PopupService,
    private val onDemandPopupProvider: OnDemandPopupRepository,
) : OrderPopupActions {

    /**
     * Runs synchronously through ApiClient. When response.isEmpty is true it parses the first
     * entry of the "orders" array; otherwise it throws LegacyApiException with the response
     * errors. It is private and called only from fetchOrder's callable, so it never runs on the
     * caller's thread.
     */
    private fun fetchOrderFromServer(orderPopup: OrderPopup): Order {
        val request = HttpRequest(Consts.Methods.ORDERS).apply {
            addParam("order_id", orderPopup.orderId)
        }

        val response = ApiClient.execute(request)
        if (response.isEmpty) {
            // If the "orders" array is empty, getJSONObject(0) throws, and fetchOrder delivers
            // that as onError.
            return Order.getOrder(response.getJsonObject().getJSONArray("orders").getJSONObject(0))
        } else {
            throw LegacyApiException(response.errors)
        }
    }

    override fun accept(orderPopup: OrderPopup): Completable {
        // The when is exhaustive with no else branch, so a new popup type will not compile until
        // every method here handles it.
        return when (orderPopup.type) {
            OrderPopupType.ON_DEMAND -> onDemandPopupProvider.markPopupDisplayed(orderPopup)
            OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider.markDisplayed(orderPopup)
        }
    }

    override fun takeOrder(orderPopup: OrderPopup): Completable {
        return when (orderPopup.type) {
            OrderPopupType.ON_DEMAND -> onDemandPopupProvider.acceptOrder(orderPopup)
            OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider.acceptUrgentOrder(orderPopup)
        }
    }

    /**
     * ON_DEMAND returns the repository's ban status. Urgent rejection always yields
     * RejectionBanStatus(false), whether it completes or fails, so urgent rejection errors never
     * reach the caller.
     */
    override fun getEjectionBanStatus(orderPopup: OrderPopup): Single<RejectionBanStatus> {
        return when (orderPopup.type) {
            OrderPopupType.ON_DEMAND -> onDemandPopupProvider.rejectOrder(orderPopup)
            OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider
                .rejectUrgentOrder(orderPopup).toSingleDefault(RejectionBanStatus(false))
                .onErrorReturnItem(RejectionBanStatus(false))
        }
    }

    override fun complete(orderPopup: OrderPopup): Completable {
        return when (orderPopup.type) {
            OrderPopupType.ON_DEMAND -> onDemandPopupProvider.markPopupTooLate(orderPopup)
            OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> Completable.complete()
        }
    }

    /**
     * fromCallable defers the request until subscription, and subscribeOn moves it onto the
     * network scheduler. Any thrown exception becomes onError.
     */
    override fun fetchOrder(orderPopup: OrderPopup): Single<Order> =
        Single.fromCallable { fetchOrderFromServer(orderPopup) }.subscribeOn(RxSchedulers.networkScheduler)

    /**
     * Only the two popup notification types are supported; any other type makes error() throw
     * IllegalStateException.
     */
    override fun createPopup(type: NotificationType, extras: Map<String, String>): OrderPopup {
        return when (type) {
            NotificationType.SUITABLE_ORDER_POPUP -> UrgentOrderPopup(extras)
            NotificationType.COURIER_ON_DEMAND_ORDER_POPUP -> OnDemandPopup(extras)
            else -> error("Invalid notificaiton type: $type")
        }
    }

}
