/*
 * Declares the required ID card number text field, sent as RegistrationParam.ID_CARD_NUMBER.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The class is open so subclasses can adjust it. The default input type turns off suggestions, and
 * no mask is applied unless requisiteMask is supplied, since null is passed straight through as
 * mask.
 */
open class IdCardNumberField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    @StringRes hint: Int = R.string.profile_passport_number_hint,
    requisiteMask: String? = null
) : TextRegistrationField(
    registrationParam = RegistrationParam.ID_CARD_NUMBER,
    hint = hint,
    inputType = inputType,
    mask = requisiteMask,
    isRequired = true
)
