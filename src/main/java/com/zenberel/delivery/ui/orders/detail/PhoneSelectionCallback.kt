package com.zenberel.delivery.ui.orders.detail

import ru.mibetec.base.model.phone.PhoneNumber

interface PhoneSelectionCallback {

    /**
     * Receives a name and title together with the list of phone numbers.
     */
    fun onPhoneSelected(name: String, title: String?, phones: List<PhoneNumber>)
}
