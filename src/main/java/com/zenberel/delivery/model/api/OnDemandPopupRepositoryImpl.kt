/*
 * Reports the courier's answer to an on-demand order popup to the server, always with the device's
 * coordinates. Each public method gets a Location, builds the matching request from the popup id
 * and that location, and calls OnDemandPopupApi. Accepting also waits on the OrderLoader, and
 * rejecting turns the reply into a RejectionBanStatus.
 */
package com.zenberel.delivery.model.api

import android.location.Location
import com.zenberel.delivery.location.acquireCurrentLocation
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPushStatus
import com.zenberel.delivery.model.ondemand_popup_remote.dto.AcceptOrderRequest
import com.zenberel.delivery.model.ondemand_popup_remote.dto.MarkPopupDisplayedRequest
import com.zenberel.delivery.model.ondemand_popup_remote.dto.OnDemandPopupApi
import com.zenberel.delivery.model.ondemand_popup_remote.dto.RejectOrderRequest
import com.zenberel.delivery.model.ondemand_popup_remote.dto.RejectOrderResponse
import com.zenberel.delivery.model.order.OrderLoader
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.RejectionBanStatus
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryWithDelay
import ru.mibetec.model.location.BaseLocator

class OnDemandPopupRepositoryImpl(apiBuilder: ApiProvider, private val orderLoader: OrderLoader) : OnDemandPopupRepository {
    /**
     * Created once per repository; all four operations share this API instance.
     */
    private val api = apiBuilder.createApi(OnDemandPopupApi::class.java, ApiType.NEW_2_x, tag = "OnDemandPopupApi")

    private fun buildAcceptRequest(orderPopup: OrderPopup, location: Location) =
            AcceptOrderRequest(orderPopup.popupId, location.latitude, location.longitude)

    /**
     * The locator's last known location is read when this method is called, not on subscription,
     * and is used as-is if present. Otherwise acquireCurrentLocation is resubscribed on error as
     * RetryWithDelay directs, and any error it lets through fails the whole operation.
     */
    private fun getLastLocationWithBackoff(): Single<Location> =
            BaseLocator.getInstance().location?.let { Single.just(it) }
                    ?: acquireCurrentLocation().retryWhen(RetryWithDelay())

    private fun buildMarkDisplayedRequest(orderPopup: OrderPopup, location: Location) =
            MarkPopupDisplayedRequest(orderPopup.popupId, location.latitude, location.longitude, OnDemandPushStatus.RECEIVED)

    private fun buildMarkTooLateRequest(orderPopup: OrderPopup, location: Location) =
            MarkPopupDisplayedRequest(orderPopup.popupId, location.latitude, location.longitude, OnDemandPushStatus.RECEIVED_TOO_LATE)

    private fun buildRejectRequest(orderPopup: OrderPopup, location: Location) =
            RejectOrderRequest(orderPopup.popupId, location.latitude, location.longitude)

    private fun RejectOrderResponse.toRejectionBanStatus() = RejectionBanStatus(this)

    /**
     * Sent with status RECEIVED; markPopupTooLate uses the same endpoint.
     */
    override fun markPopupDisplayed(orderPopup: OrderPopup): Completable =
            getLastLocationWithBackoff()
                    .map { buildMarkDisplayedRequest(orderPopup, it) }
                    .flatMapCompletable { api.markPopupDisplayed(it) }

    /**
     * awaitActive is called as soon as acceptOrder runs, but its Completable is subscribed only
     * after the accept POST completes. If getting the location or the POST fails, the result
     * errors and that wait never starts.
     */
    override fun acceptOrder(orderPopup: OrderPopup): Completable =
            getLastLocationWithBackoff()
                    .map { buildAcceptRequest(orderPopup, it) }
                    .flatMapCompletable { api.acceptOrder(it) }
                    .andThen(orderLoader.awaitActive(orderPopup.orderId))

    /**
     * The whole reply goes into RejectionBanStatus, so a null isCourierBanned reaches it
     * unchanged.
     */
    override fun rejectOrder(orderPopup: OrderPopup): Single<RejectionBanStatus> =
            getLastLocationWithBackoff()
                    .map { buildRejectRequest(orderPopup, it) }
                    .flatMap { api.rejectOrder(it) }
                    .map { it.toRejectionBanStatus() }

    /**
     * Same request type and endpoint as markPopupDisplayed; only the status differs,
     * RECEIVED_TOO_LATE.
     */
    override fun markPopupTooLate(orderPopup: OrderPopup): Completable =
            getLastLocationWithBackoff()
                    .map { buildMarkTooLateRequest(orderPopup, it) }
                    .flatMapCompletable { api.markPopupDisplayed(it) }
}
