/*
 * Declares the optional surname suffix text field, with the same person-name keyboard and word
 * capitalization as the surname field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The false second argument makes the field optional, so an empty value can pass validation.
 */
class SurnameSuffixField(
        hint: Int = R.string.profile_suffix_hint,
        icon: Int = 0
) : TextRegistrationField(
        RegistrationParam.SURNAME_SUFFIX,
        false,
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
        hint,
        icon
)
