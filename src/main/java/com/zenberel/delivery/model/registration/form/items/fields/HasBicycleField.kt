/*
 * Required yes/no field for having a bicycle, written to and read from the request under
 * HAS_BICYCLE. Every assignment to hasBicycle calls all registered listeners, and validate never
 * reports an error.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.Delegates

class HasBicycleField() : RegistrationField(isRequired = true) {

    /**
     * The observer runs on every assignment, even when the new value equals the old one.
     */
    var hasBicycle: Boolean by Delegates.observable(false) { _, _, _ -> notifyListeners() }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.HAS_BICYCLE, hasBicycle)
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A missing param, or one that is not a Boolean, reads as false.
        hasBicycle = (requestBuilder.getParam(RegistrationParam.HAS_BICYCLE) as? Boolean) ?: false
        notifyListeners()
    }

    /**
     * Each add or remove swaps in a new set, so notifyListeners iterates over a snapshot. Adding
     * the same listener twice keeps only one entry.
     */
    private var listeners: Set<HasBicycleListener> = HashSet()

    fun addListener(listener: HasBicycleListener) {
        listeners = listeners + listener
    }
    fun removeListener(listener: HasBicycleListener) {
        listeners = listeners - listener
    }
    private fun notifyListeners() {
        listeners.forEach { it() }
    }
    fun interface HasBicycleListener {
        operator fun invoke()
    }

    override fun validate(): ValidationError? {
        return null
    }

    companion object

}
