/*
 * Declares the required street text field for an address, bound to PH_ADDRESS_STREET.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * It is configured the same way as ProvinceField: word capitalization, icon 0 and an overridable
 * hint. Only the registration param differs.
 */
class StreetField(
    @StringRes hint: Int = R.string.profile_address_street_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.PH_ADDRESS_STREET,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS,
    icon = 0,
    isRequired = true
)
