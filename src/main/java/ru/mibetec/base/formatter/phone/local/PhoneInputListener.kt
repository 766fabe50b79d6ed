package ru.mibetec.base.formatter.phone.local

/**
 * Told of each change of a phone field bound with bindRawValue: whether the mask is filled, the
 * normalized number (prefix and digits) and the text as shown.
 */
interface PhoneInputListener {
    fun onPhoneChanged(isValid: Boolean, normalized: String, formatted: String)
}
