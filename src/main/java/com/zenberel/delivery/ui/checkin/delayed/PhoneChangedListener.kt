/*
 * Callback through which EditPhoneFragment returns a saved number to its target fragment.
 */
package com.zenberel.delivery.ui.checkin.delayed

import ru.mibetec.base.model.phone.PhoneNumber

interface PhoneChangedListener {

    fun onPhoneChanged(number: PhoneNumber)

}
