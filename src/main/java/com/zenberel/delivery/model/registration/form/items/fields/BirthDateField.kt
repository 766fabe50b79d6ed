/*
 * Keeps a birth date as a Joda LocalDate and derives the whole-year age from it. It validates
 * presence and an optional minimum age, and moves the date to and from the request as an ISO date
 * string. Every assignment to birtday, including those made by readFromRequest, pushes the new
 * value to the registered listeners.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import app.data.room.provider.ServerClock
import app.time.formatIsoDate
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.Delegates
import org.joda.time.LocalDate
import org.joda.time.Years
import ru.mibetec.base.utils.ListenerList

class BirthDateField(
    private val minAge: Int? = null,
    isRequired: Boolean = true
) : RegistrationField(isRequired) {
    private val birthDateListeners = ListenerList<LocalDate?>()

    /**
     * Delegates.observable calls the handler after every set, even when the new value equals the
     * old one.
     */
    var birtday: LocalDate? by Delegates.observable<LocalDate?>(null) { _, _, date -> notifyListeners(date) }

    val age: Int?
        get() {
            val birthDate = this.birtday ?: return null
            // Years.yearsBetween counts only completed years. A birth date one day short of 18
            // years before today therefore yields 17.
            return Years.yearsBetween(birthDate, ServerClock.today()).years
        }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.BIRTH_DATE, birtday?.formatIsoDate())
    }

    override fun validate(): ValidationError? {
        if (isRequired && birtday == null) {
            return ValidationError.REQUIRED_FIELD_EMPTY
        }

        // The age check runs only when both minAge and a date exist, so an empty optional field
        // passes. For example, minAge 18 with age 17 returns TOO_YOUNG.
        val age = age
        if (minAge != null && age != null && age < minAge) {
            return ValidationError.TOO_YOUNG
        }

        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        val dateStr = requestBuilder.getParam(RegistrationParam.BIRTH_DATE) as? String
        // A missing or blank param leaves the current date untouched. An unparseable string clears
        // the date to null, and that assignment still notifies listeners.
        if (!dateStr.isNullOrBlank()) {
            birtday = try {
                LocalDate.parse(dateStr)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun addListener(listener: (LocalDate?) -> Unit) {
        birthDateListeners.addListener(listener)
    }

    fun removeListener(listener: (LocalDate?) -> Unit) {
        birthDateListeners.removeListener(listener)
    }

    fun notifyListeners(birthDate: LocalDate?) {
        birthDateListeners.notifyListeners(birthDate)
    }
}
