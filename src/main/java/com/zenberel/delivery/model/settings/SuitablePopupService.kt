/*
 * Implements PopupService over SuitablePopupApi for the urgent popup types, discarding each
 * ResponseContainer so callers see only completion or error. Accepting reads the current location
 * and picks the endpoint by popup type. On-demand popups are refused here.
 */
package com.zenberel.delivery.model.settings

import com.zenberel.delivery.model.api.OnDemandPopupRepositoryImpl
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.suitablepopup.api.SuitablePopupApi
import io.reactivex.Completable
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.location.BaseLocator

internal class SuitablePopupService(apiBuilder: ApiProvider) : PopupService {
    private val api: SuitablePopupApi

    init {
        // Built once per service, with the legacy API type and a tag passed to the provider.
        api = apiBuilder.createApi(SuitablePopupApi::class.java, ApiType.LEGACY_1_x, tag = "UrgentPopupApi")
    }

    override fun markDisplayed(popup: OrderPopup): Completable {
        return api.markPopupDisplayed(popup.popupId).ignoreElement()
    }

    override fun acceptUrgentOrder(popup: OrderPopup): Completable {
        // The location may be null; Retrofit then leaves the latitude and longitude query
        // parameters out.
        val location = BaseLocator.getInstance().location

        val apiCall =
            when (popup.type) {
                OrderPopupType.URGENT_TAKE -> api.takeSuitableOrder(popup.popupId,
                                                     location?.latitude,
                                                     location?.longitude)
                OrderPopupType.URGENT_ACCEPT -> api.acceptSuitableOrder(popup.popupId,
                                                         location?.latitude,
                                                         location?.longitude)
                // Throws IllegalStateException synchronously on the call rather than returning a
                // failing Completable.
                OrderPopupType.ON_DEMAND -> error("Use ${OnDemandPopupRepositoryImpl::class.java.simpleName}")
            }

        return apiCall.ignoreElement()
    }

    override fun rejectUrgentOrder(popup: OrderPopup): Completable {
        return api.rejectSuitableOrder(popup.popupId).ignoreElement()
    }
}
