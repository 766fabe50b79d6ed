/*
 * Holds a required preferred employment type. It is sent to the request builder as the enum's
 * server code in string form and restored by parsing that code and finding the enum value with the
 * same code.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

/**
 * Поле предпочтительного вида занятости.
 */
class PreferredEmploymentTypeField : RegistrationField(true) {

    var preferredEmploymentType: PreferredEmploymentType? = null

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // No parameter is added until a type is chosen.
        preferredEmploymentType?.also {
            requestBuilder.addParam(RegistrationParam.PREFERRED_EMPLOYMENT_TYPE, it.serverCode.toString())
        }
    }

    override fun validate(): ValidationError? {
        if (isRequired && preferredEmploymentType == null) {
            return ValidationError.REQUIRED_FIELD_EMPTY
        }
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        val rawParam = requestBuilder.getParam(RegistrationParam.PREFERRED_EMPLOYMENT_TYPE)
        // A missing, non-string, non-numeric or unmatched value, such as "abc" or a code no enum
        // value has, leaves the field null.
        preferredEmploymentType = (rawParam as? String)
            ?.let { it.toIntOrNull() }
            ?.let { typeId -> PreferredEmploymentType.values().firstOrNull { it.serverCode == typeId } }
    }
}
