/*
 * Declares the bank account number text field for RegistrationParam.IN_BANK_ACCOUNT_NUMBER.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

/**
 * The caller decides whether the field is required. The keyboard uses the phone input class, and a
 * fixed mask string is passed on to TextRegistrationField.
 */
class BankAccountNumberField(
    required: Boolean
) : TextRegistrationField(
    registrationParam = RegistrationParam.IN_BANK_ACCOUNT_NUMBER,
    hint = R.string.profile_account_number_hint,
    mask = "000000000000000000",
    isRequired = required,
    inputType = InputType.TYPE_CLASS_PHONE
)
