/*
 * Text field built from a TextRequisite. The requisite's key becomes its registration param, and
 * its input type, hint, mask and allowed digits carry over. The field is optional unless required
 * is passed as true.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.TextRegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

class RequisiteTextField(
    requisite: TextRequisite,
    required: Boolean = false,
) : TextRegistrationField(
    registrationParam = TextRegistrationParam(requisite.key),
    isRequired = required,
    inputType = requisite.inputType,
    hint = requisite.hint,
    mask = requisite.mask,
    digits = requisite.digits,
)
