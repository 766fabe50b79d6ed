package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Russian numbers: 10 digits after +7, written "8 912 345-67-89" at home; shown as "+7 (912) 345-67-89".
 */
class RussiaPhoneFormat : PhoneFormatBase(10, "7") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} ([000]) [000]-[00]-[00]"

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?$rawPhoneNumberPrefix\\d{10}$",
            0
        )
    }

    override fun isValid(number: String?): Boolean {
        return numberPattern()
            ?.matcher(number ?: "")
            ?.find() == true
    }

    override fun formatDisplay(number: String?): String? {
        return formatLocal(number)
    }

    override fun formatLocal(number: String?): String? {
        val normalized = normalize(number)
        return if (!normalized.isNullOrBlank()) {
            // The whole number goes in, so the {code} constants take the code's own digits.
            mask.formatMasked(normalized)
        } else {
            normalized
        }
    }

    override fun normalize(string: String?): String? {
        val digitsOnly = string?.let(::digitsOnly)
        var result = digitsOnly

        if (result != null && result.isNotBlank()) {
            result = when {
                result.startsWith(rawPhoneNumberPrefix) -> {
                    result.take(rawPhoneNumberPrefix.length + maxBodyLength)
                }
                // The trunk 8 of an 11-digit number is swapped for the country code:
                // "8 912 345-67-89" becomes "79123456789".
                result.startsWith("8") && result.length == rawPhoneNumberPrefix.length + maxBodyLength -> {
                    "$rawPhoneNumberPrefix${result.drop(1)}"
                }
                else -> {
                    "$rawPhoneNumberPrefix${result.take(maxBodyLength)}"
                }
            }
        }

        return result
    }

    override fun format(number: String?): String? {
        return number
    }

    private val mask: Mask = Mask.Factory.createMask(template)

    override fun toString(): String {
        return "RU"
    }
}
