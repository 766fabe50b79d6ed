/*
 * Holds a required citizenship choice. It is written to the request builder as the lower-cased
 * enum name and read back by matching that name without regard to case. The property is backed by
 * an observable delegate, so each assignment, including the one made while reading from the
 * request, is passed to every registered listener.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.ListenerList
import ru.mibetec.base.utils.toLowerCaseUs
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CitizenshipField : RegistrationField(true) {
    private val citizenshipListeners = ListenerList<Citizenship?>()

    /**
     * Every assignment notifies listeners, even one that sets the same value again; the initial
     * null is not reported.
     */
    var citizenship: Citizenship? by CitizenshipObservable(null)

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // With no citizenship chosen, no parameter is added.
        citizenship?.let {
            requestBuilder.addParam(RegistrationParam.CITIZENSHIP, it.toString().toLowerCaseUs())
        }
    }

    override fun validate(): ValidationError? {
        if (isRequired && citizenship == null) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A missing, non-string or unknown value sets citizenship to null, which also notifies
        // listeners with null.
        citizenship = (requestBuilder.getParam(RegistrationParam.CITIZENSHIP) as? String)?.let { value ->
            Citizenship.values().find { it.name.equals(other = value, ignoreCase = true) }
        }
    }

    private inner class CitizenshipObservable(initialValue: Citizenship?) :
            ObservableProperty<Citizenship?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Citizenship?, newValue: Citizenship?) {
            notifyCitizenshipChanged(newValue)
        }
    }

    fun addCitizenshipListener(listener: (Citizenship?) -> Unit) {
        citizenshipListeners.addListener(listener)
    }

    fun removeCitizenshipListener(listener: (Citizenship?) -> Unit) {
        citizenshipListeners.removeListener(listener)
    }

    fun notifyCitizenshipChanged(citizenship: Citizenship?) {
        citizenshipListeners.notifyListeners(citizenship)
    }

    companion object {

    }
}
