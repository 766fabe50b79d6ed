/*
 * Required text field for the address city, bound to PH_ADDRESS_CITY, with a hint that callers can
 * replace.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * TYPE_CLASS_TEXT combined with TYPE_TEXT_FLAG_CAP_WORDS asks the keyboard to capitalize the first
 * letter of each word.
 */
class CityAddressField(
    @StringRes hint: Int = R.string.profile_address_city_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.PH_ADDRESS_CITY,
    isRequired = true,
    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT,
    hint = hint,
    0
)
