/*
 * Declares the required name text field sent as RegistrationParam.NAME.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * It is the only text field here whose icon defaults to a drawable (icon_person) rather than 0,
 * and callers may override it. The input capitalizes each word as a person name.
 */
class NameField(
    @StringRes hint: Int = R.string.profile_name_hint,
    @DrawableRes icon: Int = R.drawable.icon_person
) : TextRegistrationField(
    registrationParam = RegistrationParam.NAME,
    hint = hint,
    inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
    icon = icon,
    isRequired = true
)
