/*
 * Required field for choosing a TurkishWorkingType, kept in the request as the constant's name.
 * Each assignment to type, including the one made in readFromRequest, passes the new value through
 * notifyListeners to the ListenerList. Validation fails with REQUIRED_FIELD_EMPTY while type is
 * null.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.ListenerList
import kotlin.properties.Delegates

class TurkishWorkingTypeField : RegistrationField(true) {

    private val listeners = ListenerList<TurkishWorkingType?>()

    var type: TurkishWorkingType? by Delegates.observable<TurkishWorkingType?>(null) { _, _, newType ->
        notifyListeners(newType)
    }

    companion object {}

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // A null type adds no TR_WORKING_TYPE param.
        type?.let { requestBuilder.addParam(RegistrationParam.TR_WORKING_TYPE, it.name) }
    }

    override fun validate(): ValidationError? {
        // The constructor passes true for isRequired, so a null type always fails here.
        return if (isRequired && type == null) ValidationError.REQUIRED_FIELD_EMPTY else null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        val paramValue = requestBuilder.getParam(RegistrationParam.TR_WORKING_TYPE) as? String
        // Matching is by exact, case-sensitive constant name. A missing or unknown value leaves
        // type null, and that assignment still notifies listeners.
        val type = TurkishWorkingType.values().find { it.name == paramValue }
        this.type = type
    }

    //region listeners
    fun addListener(listener: (TurkishWorkingType?) -> Unit) = listeners.addListener(listener)
    fun removeListener(listener: (TurkishWorkingType?) -> Unit) = listeners.removeListener(listener)

    /**
     * Public so callers can push a value to listeners without assigning type.
     */
    fun notifyListeners(type: TurkishWorkingType?) = listeners.notifyListeners(type)
    //endregion
}
