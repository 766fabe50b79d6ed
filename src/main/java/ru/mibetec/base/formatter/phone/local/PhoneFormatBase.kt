package ru.mibetec.base.formatter.phone.local

import ru.mibetec.base.model.phone.PhoneFormatter
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Это - entry point в кастомный форматтинг телефонных номеров - реализации используются как для отображения
 * (форматирование для UI), так и для обработки введенных пользователем данных.
 */
abstract class PhoneFormatBase(
    protected val maxBodyLength: Int,
    protected val rawPhoneNumberPrefix: String,
    val isAutoComplete: Boolean = true
) : PhoneFormatter {
    abstract val template: String

    /**
     * Subclasses may supply several masks. The first one becomes the primary input mask.
     */
    open val templates: List<String>
        get() = listOf(template)

    abstract override fun isValid(number: String?): Boolean

    /**
     * Only Direct numbers are formatted. Any other variant, or null, gives null.
     */
    fun formatNumber(number: PhoneNumber?): String? {
        return when (number) {
            is PhoneNumber.Direct -> formatDisplay(number.raw)
            else -> null
        }
    }

    abstract override fun formatDisplay(number: String?): String?

    fun stripPrefix(string: String?): String? {
        // Returns the national part: normalize to prefix plus digits, then drop the prefix.
        return normalize(string)?.drop(rawPhoneNumberPrefix.length)
    }

    abstract override fun formatLocal(number: String?): String?

    /**
     * Приводит номер к виду "префикс + цифры номера"
     */
    abstract fun normalize(string: String?): String?

    /**
     * Оставляет в строке только цифры
     */
    protected fun digitsOnly(string: String) =
        string.trim().replace("[^0-9]".toRegex(), "")
}
