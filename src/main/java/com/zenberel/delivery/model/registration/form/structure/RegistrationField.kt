/*
 * Defines the contract for form blocks that carry a value: copy the value from and to a
 * RegistrationRequestBuilder, and report at most one ValidationError, with null meaning the field
 * is valid.
 */
package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationRequestBuilder

/**
 * Renaming the getter on the JVM keeps the property from clashing with the isRequired() function
 * below.
 */
abstract class RegistrationField(@get:JvmName("isRequiredFlag") val isRequired: Boolean) : FormBlock() {

    /* Get/set value */

    abstract fun readFromRequest(requestBuilder: RegistrationRequestBuilder)
    abstract fun writeToRequest(requestBuilder: RegistrationRequestBuilder)

    /* Validation */

    abstract fun validate(): ValidationError?

    fun isRequired() = isRequired

    /**
     * True only when validate returns null, so each call runs the full validation again.
     */
    fun isValid(): Boolean = validate() == null


    enum class ValidationError {
        REQUIRED_FIELD_EMPTY,
        INVALID_EMAIL,
        INVALID_PHONE_NUMBER,
        TOO_YOUNG,
        INVALID_PROMO_CODE,
        MUST_BE_LEGAL_ENTITY,
        CURP_NUMBER_TOO_SHORT,
    }
}
