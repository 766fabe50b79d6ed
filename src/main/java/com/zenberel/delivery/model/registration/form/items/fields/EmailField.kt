/*
 * Declares the email text field for the EMAIL parameter, required by default, with an email
 * keyboard. Its validation adds an address-format check on top of the parent's checks.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField
import com.zenberel.utils.EmailUtils

class EmailField(
        isRequired: Boolean = true,
        hint: Int = R.string.profile_email_hint
) : TextRegistrationField(RegistrationParam.EMAIL, isRequired, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, hint) {
    override fun validate(): RegistrationField.ValidationError? {
        // The format check runs only when the field is required: a null or malformed value returns
        // INVALID_EMAIL without running the parent check. An optional field skips the format
        // check, so a malformed optional address is not reported here.
        return if (isRequired() && value.let { it == null || !EmailUtils.isValidEmail(it) }) RegistrationField.ValidationError.INVALID_EMAIL else super.validate()
    }
}
