package com.zenberel.delivery.model.order_popup.local

import com.zenberel.delivery.model.ondemand_popup_remote.dto.RejectOrderResponse

/**
 * Ban status can get updated after every pop-up rejection.
 */
data class RejectionBanStatus(val isCourierBanned: Boolean) {

    /**
     * A missing courierBanned in the response counts as not banned, so isCourierBanned is never
     * null.
     */
    constructor(dto: RejectOrderResponse) : this(dto.isCourierBanned ?: false)

}
