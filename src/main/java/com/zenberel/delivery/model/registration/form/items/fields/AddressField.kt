/*
 * Declares the required free-text address field sent as RegistrationParam.VN_ADDRESS.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The input flags capitalize each word and allow multi-line IME entry. The icon is passed as 0,
 * and only the hint can be overridden.
 */
class AddressField(
    @StringRes hint: Int = R.string.profile_address_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.VN_ADDRESS,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
    icon = 0,
    isRequired = true
)
