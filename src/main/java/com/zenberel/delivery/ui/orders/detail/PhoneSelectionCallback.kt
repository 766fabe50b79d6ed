package com.zenberel.delivery.ui.orders.detail

import ru.mibetec.base.model.phone.PhoneNumber

interface PhoneSelectionCallback {

    /**
     * Receives the order id and the point id together with the list of phone numbers.
     */
    fun onPhoneSelected(orderId: String, pointId: String?, phones: List<PhoneNumber>)
}
