/*
 * Defines an open, required text field for a CURP number with an 18-character mask and no keyboard
 * suggestions. It adds a length check that runs before the parent's validation.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

open class CurpNumberField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    hint: Int = R.string.profile_passport_number_hint
) :
    TextRegistrationField(
        RegistrationParam.CURP_NUMBER,
        true,
        inputType = inputType,
        hint = hint,
        mask = "******************"
    ) {

    override fun validate(): ValidationError? {
        // Any set value that is not exactly 18 characters long, for example 17, fails before the
        // parent check runs. A null value skips this check and goes straight to the parent.
        if (value != null && value?.length != 18)
            return ValidationError.CURP_NUMBER_TOO_SHORT
        return super.validate()
    }

}
