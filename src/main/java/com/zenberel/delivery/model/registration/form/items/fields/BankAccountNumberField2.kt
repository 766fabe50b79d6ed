/*
 * Defines an optional text field for a bank account number. The number is typed on a phone keypad
 * under a dash-grouped mask, and every dash is removed before the value goes to the request
 * builder.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

class BankAccountNumberField2(
    hint: Int = R.string.bank_account_hint,
    mask: String = "000-00-000-0-0000-0000000",
    isRequired: Boolean = false
) :
    TextRegistrationField(
        RegistrationParam.RUSSIA_BANK_ACCOUNT_NUMBER,
        isRequired,
        hint = hint,
        inputType = InputType.TYPE_CLASS_PHONE,
        mask = mask
    ) {
    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // Strips the mask's dashes so only digits reach the request: a value shaped like the mask,
        // with 20 digits and 5 dashes, is sent as 20 digits. A null value stays null.
        requestBuilder.addParam(registrationParam, value?.replace("-", ""))
    }
}
