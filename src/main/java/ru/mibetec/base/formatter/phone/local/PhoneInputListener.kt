package ru.mibetec.base.formatter.phone.local

/**
 * Told of every change of a field bound with bindRawValue.
 */
interface PhoneInputListener {
    /**
     * @param isComplete the mask is filled
     * @param normalized country code plus digits, empty when nothing is typed
     * @param formatted the text as the field shows it
     */
    fun onInputChanged(isComplete: Boolean, normalized: String, formatted: String)
}
