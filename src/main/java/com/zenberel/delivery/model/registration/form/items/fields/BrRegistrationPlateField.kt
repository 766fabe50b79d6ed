/*
 * Defines a required text field for a registration plate. Its input type, hint, mask and allowed
 * digits all come from BrazilRequisites.registrationPlateFormat(), which is called once for each
 * of these settings when the field is built.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.profile.requisites.BrazilRequisites
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField

class BrRegistrationPlateField : TextRegistrationField(
        RegistrationParam.BR_REGISTRATION_PLATE,
        isRequired = true,
        inputType = BrazilRequisites.registrationPlateFormat().inputType,
        hint = BrazilRequisites.registrationPlateFormat().hint,
        mask = BrazilRequisites.registrationPlateFormat().mask,
        digits = BrazilRequisites.registrationPlateFormat().digits
)
