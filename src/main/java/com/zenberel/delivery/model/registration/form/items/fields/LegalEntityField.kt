/*
 * Declares a yes/no field under RegistrationParam.LEGAL_ENTITY that accepts only a true answer.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.BooleanField

class LegalEntityField : BooleanField(RegistrationParam.LEGAL_ENTITY, R.string.is_legal_entity) {
    /**
     * The value is rejected with MUST_BE_LEGAL_ENTITY whenever it is false, regardless of
     * isRequired.
     */
    override fun validate(): ValidationError? {
        return if (!value) {
            ValidationError.MUST_BE_LEGAL_ENTITY
        } else {
            null
        }
    }
}
