/*
 * Collects registration field values keyed by their spec, and addParam checks each value's type
 * against the spec's ParamType. buildRequest then turns the values into a QUICK_REGISTRATION
 * HttpRequest, with text and Boolean values as plain params and images and PDFs as parts.
 */
package com.zenberel.delivery.model.registration

import android.graphics.Bitmap

import com.zenberel.delivery.model.server.HttpRequest

import java.io.File

import ru.mibetec.base.model.network.Consts

class RegistrationRequestBuilder {
    /**
     * Holds one value per spec, so a later addParam replaces an earlier one; writing to this map
     * directly skips the type checks, and a wrong type then fails as a cast in buildRequest.
     */
    val params: HashMap<RegistrationParamSpec, Any> = HashMap()

    fun buildRequest(): HttpRequest {
        val request = HttpRequest(Consts.Methods.QUICK_REGISTRATION)
        // HashMap order is not insertion order, so params and parts are added in no fixed
        // sequence.
        params.forEach { (param, value) ->
            when (param.paramType) {
                ParamType.TEXT -> request.addParam(param.paramName, value.toString().trim())
                ParamType.IMAGE -> request.addPart(HttpRequest.BitmapPart(param.paramName, value as Bitmap))
                ParamType.BOOLEAN -> {
                    val paramValue = if (value as Boolean) "1" else "0"
                    request.addParam(param.paramName, paramValue)
                }
                ParamType.FILE -> {
                    val file = value as File
                    // Only the extension is checked: "scan.PDF" passes because case is ignored,
                    // while "scan.jpg" stops the whole build with an exception.
                    if (file.extension.endsWith("pdf", ignoreCase = true)) {
                        request.addPart(HttpRequest.FilePart(param.paramName, file, "application/pdf"))
                    } else {
                        throw RuntimeException("Unknown extension: ${file.extension}")
                    }
                }
            }
        }
        return request
    }

    fun getParam(param: RegistrationParamSpec): Any? {
        return params[param]
    }

    fun addParam(param: RegistrationParamSpec, value: Any?): RegistrationRequestBuilder {
        // A null value is ignored and leaves any earlier value in place, so null cannot clear a
        // field.
        value ?: return this

        if (param.paramType == ParamType.IMAGE && value !is Bitmap) {
            throw RuntimeException("Image param should be of type Bitmap!")
        }
        if (param.paramType == ParamType.TEXT && value !is String) {
            throw RuntimeException("Param: ${param.paramName} should be of type String!")
        }
        if (param.paramType == ParamType.BOOLEAN && value !is Boolean) {
            throw RuntimeException("Param: ${param.paramName} should be of type Boolean!")
        }
        if (param.paramType == ParamType.FILE && value !is File) {
            throw RuntimeException("Param: ${param.paramName} should be of type File!")
        }

        params[param] = value
        return this
    }
}
