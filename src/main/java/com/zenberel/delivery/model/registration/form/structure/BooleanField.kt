/*
 * Declares a base field holding a single on/off value for a parameter whose spec must be of
 * BOOLEAN type. The value is loaded from and written back to a RegistrationRequestBuilder, and it
 * never fails validation.
 */
package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParamSpec
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder

abstract class BooleanField(val registrationParam: RegistrationParamSpec, val title: Int, private val defaultValue: Boolean = false) : RegistrationField(true) {

    init {
        // Construction fails with IllegalStateException when the spec is not BOOLEAN, so a wrongly
        // typed parameter is caught when the form is built.
        check(registrationParam.paramType == ParamType.BOOLEAN) { "${registrationParam.paramName} is not a boolean parameter" }
    }

    /**
     * Starts as false, whatever defaultValue is; defaultValue is applied only when readFromRequest
     * runs.
     */
    var value: Boolean = false
        set

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A param that is missing or not a Boolean becomes null through the safe cast, so the
        // field falls back to defaultValue.
        val value = requestBuilder.getParam(registrationParam) as? Boolean
        this.value = value ?: defaultValue
    }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, value)
    }

    /**
     * Always valid, even though the parent is given isRequired = true.
     */
    override fun validate(): ValidationError? = null
}
