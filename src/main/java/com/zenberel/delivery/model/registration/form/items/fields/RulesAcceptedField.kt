/*
 * Holds a yes-or-no acceptance of the rules that starts as false, and validation fails until it is
 * true. The value is sent as "true" or "false" and read back by comparing it to "true". Each
 * assignment is passed to every registered listener by the observable delegate.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.ListenerList
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RulesAcceptedField : RegistrationField(true) {

    private val acceptedListeners = ListenerList<Boolean>()
    var isAccepted: Boolean by RulesAcceptedObservable(false)

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.RULES_ACCEPTED, isAccepted.toString())
    }

    override fun validate(): ValidationError? {
        // This check fails regardless of isRequired, which this field's constructor always sets to
        // true.
        if (!isAccepted) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // Any value other than the string "true", including a missing one, sets false and notifies
        // listeners.
        isAccepted = requestBuilder.getParam(RegistrationParam.RULES_ACCEPTED) == "true"
    }

    private inner class RulesAcceptedObservable(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            notifyAcceptedChanged(newValue)
        }
    }

    fun addAcceptedListener(listener: (Boolean) -> Unit) {
        acceptedListeners.addListener(listener)
    }

    fun removeAcceptedListener(listener: (Boolean) -> Unit) {
        acceptedListeners.removeListener(listener)
    }

    fun notifyAcceptedChanged(accepted: Boolean) {
        acceptedListeners.notifyListeners(accepted)
    }

}
