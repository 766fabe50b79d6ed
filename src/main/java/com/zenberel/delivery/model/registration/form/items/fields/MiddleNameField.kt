/*
 * Declares the middle name text field, sent as RegistrationParam.MIDDLE_NAME.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * Unlike the other name fields, it is optional by default, but callers can make it required. The
 * input uses person-name capitalization of each word.
 */
class MiddleNameField(
    @StringRes hint: Int = R.string.profile_second_name_hint,
    isRequired: Boolean = false
) : TextRegistrationField(
    registrationParam = RegistrationParam.MIDDLE_NAME,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
    isRequired = isRequired
)
