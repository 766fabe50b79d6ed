/*
 * Required open text field for the IBAN number, bound to IBAN_NUMBER. It uses phone-class input by
 * default, with an optional mask and set of allowed digits.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

open class IbanNumberField(
    inputType: Int = InputType.TYPE_CLASS_PHONE,
    @StringRes hint: Int = R.string.iban_number_hint,
    mask: String? = null,
    digits: String? = null
) : TextRegistrationField(
    registrationParam = RegistrationParam.IBAN_NUMBER,
    isRequired = true,
    inputType = inputType,
    hint = hint,
    mask = mask,
    digits = digits
) {

    /**
     * Only spaces are stripped before writing, so "12 34 56" is sent as "123456". A null value is
     * passed on as null.
     */
    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, value?.replace(" ", ""))
    }

}
