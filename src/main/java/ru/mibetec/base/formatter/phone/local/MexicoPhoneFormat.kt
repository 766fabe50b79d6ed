package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Mexican numbers: 10 digits after +52; shown as "+52 55 1234 5678".
 */
class MexicoPhoneFormat : PhoneFormatBase(10, "52") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} [00] [0000] [0000]"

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
        return "MX"
    }
}
