/*
 * Declares the required surname text field, using a person-name keyboard that capitalizes each
 * word, with a hint and an icon that callers can change.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The icon defaults to 0 and is passed to the parent as its fifth argument.
 */
class SurnameField(
        hint: Int = R.string.profile_surname_hint,
        icon: Int = 0
) : TextRegistrationField(
        RegistrationParam.SURNAME,
        true,
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
        hint,
        icon
)
