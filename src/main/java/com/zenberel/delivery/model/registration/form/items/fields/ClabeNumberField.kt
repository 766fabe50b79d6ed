/*
 * Defines a required text field for a CLABE number, entered on a phone keypad. The mask is null
 * unless a caller passes one, and the hint defaults to a string resource.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

class ClabeNumberField(
    hint: Int = R.string.clabe_number_hint,
    mask: String? = null
) :
    TextRegistrationField(
        registrationParam = RegistrationParam.CLABE_NUMBER,
        isRequired = true,
        inputType = InputType.TYPE_CLASS_PHONE,
        hint = hint,
        mask = mask
    )
