/*
 * Declares the required mother's name text field, bound to RegistrationParam.MOTHER_NAME.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The field uses the person-name input variation with word capitalization. Only the hint can be
 * overridden, and the field is always required.
 */
class MotherNameField(
    @StringRes hint: Int = R.string.profile_mother_name_hint
) : TextRegistrationField(
    registrationParam = RegistrationParam.MOTHER_NAME,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
    isRequired = true
)
