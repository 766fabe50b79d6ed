/*
 * Base for a registration form field holding one text parameter, whose spec must be of type TEXT
 * or construction throws. Each assignment to value is relayed to listeners through postValue;
 * readFromRequest fills value from the request builder and writeToRequest copies it back.
 */
package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParamSpec
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import kotlin.properties.Delegates
import ru.mibetec.base.ui.alerts.AlertParams
import ru.mibetec.base.utils.ListenerList

abstract class TextRegistrationField(
    val registrationParam: RegistrationParamSpec,
    isRequired: Boolean,
    val inputType: Int = 1,
    val hint: Int,
    val icon: Int = 0,
    val mask: String? = null,
    val digits: String? = null,
    val tooltip: AlertParams? = null
) : RegistrationField(
    isRequired
) {

    init {
        check(registrationParam.paramType == ParamType.TEXT) { "${registrationParam.paramName} is not a text parameter" }
    }

    private val valueRelay = ListenerList<String?>()

    /**
     * Observable fires on every set, even when the value is unchanged, including sets made by
     * readFromRequest.
     */
    var value: String? by Delegates.observable(null) { _, _, value -> postValue(value) }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, value)
    }

    override fun validate(): ValidationError? {
        val s = value
        // A required field fails for null, empty or whitespace-only text such as "  "; an optional
        // field always passes.
        if (isRequired && (s == null || s.isBlank())) {
            return ValidationError.REQUIRED_FIELD_EMPTY
        }
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {

        val newValue = requestBuilder.getParam(registrationParam) as? String
        value = newValue

    }

    /**
     * An override that skips super stops listener notification.
     */
    open fun postValue(value: String?) {
        valueRelay.notifyListeners(value)
    }

}
