/*
 * Provides a base for required-or-optional fields that hold a File for a parameter whose spec must
 * be of FILE type. It also carries a title, hint, help text, accepted MIME types and a size limit.
 * The value moves to and from the request builder unchanged, and validation checks only that a
 * file is present when the field is required.
 */
package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import java.io.File

/**
 * maxSizeBytes defaults to 10 * 1024 * 1024 = 10,485,760 bytes; this class only stores the limit
 * and never checks it against the file.
 */
abstract class RegistrationFileField(
        val registrationParam: RegistrationParam,
        val title: Int,
        val hint: Int,
        val help: Int,
        val supportedMimeTypes: List<String>,
        isRequired: Boolean,
        var value: File? = null,
        val maxSizeBytes: Int = 10 * 1024 * 1024
) : RegistrationField(isRequired) {

    init {
        // Construction fails with IllegalStateException when the parameter is not of FILE type.
        check(registrationParam.paramType == ParamType.FILE) { "${registrationParam.paramName} is not a file parameter" }
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A missing param or a non-File value becomes null through the safe cast.
        value = requestBuilder.getParam(registrationParam) as? File
    }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // A null value is also passed on, so clearing the field writes null rather than leaving
        // the earlier value in place.
        requestBuilder.addParam(registrationParam, value)
    }

    override fun validate(): ValidationError? {
        // Only presence is checked; the MIME types and size limit are not used here.
        return if (isRequired() && value == null) {
            RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY
        } else {
            null
        }
    }

}
