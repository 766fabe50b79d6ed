/*
 * Declares the required province text field for an address, bound to PH_ADDRESS_PROVINCE.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The input capitalizes each word without a person-name variation. The icon is passed as 0, and
 * only the hint can be changed.
 */
class ProvinceField(
    @StringRes hint: Int = R.string.profile_address_province_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.PH_ADDRESS_PROVINCE,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS,
    icon = 0,
    isRequired = true
)
