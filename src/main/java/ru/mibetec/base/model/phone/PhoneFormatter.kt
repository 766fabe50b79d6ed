/*
 * A contract for checking phone numbers and formatting them in general, display and local forms;
 * it takes and returns nullable values.
 */
package ru.mibetec.base.model.phone

interface PhoneFormatter {

    fun format(number: String?): String?

    fun isValid(number: String?): Boolean

    fun formatDisplay(number: String?): String?

    fun formatLocal(number: String?): String?

}
