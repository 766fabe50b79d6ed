/*
 * Declares the IFSC number text field for RegistrationParam.IN_IFSC_NUMBER.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The caller decides whether the field is required. The text keyboard has suggestions turned off,
 * and no mask or custom hint can be supplied.
 */
class IfscNumberField(
    required: Boolean
) : TextRegistrationField(
    registrationParam = RegistrationParam.IN_IFSC_NUMBER,
    hint = R.string.profile_ifsc_hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    isRequired = required
)
