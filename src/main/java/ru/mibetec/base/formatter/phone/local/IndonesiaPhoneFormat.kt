/*
 * Formats Indonesian numbers with the prefix "62" and a body of 9 to 12 digits. normalize turns
 * any input into "62" plus digits and maps a leading domestic 0 to the prefix. formatDisplay masks
 * the full form, formatLocal masks it without the prefix, and format gives the domestic form
 * starting with 0.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

class IndonesiaPhoneFormat : PhoneFormatBase(12, "62") {

    /**
     * The 999 part marks optional digits, so a 9-digit body still completes the mask.
     */
    override val template: String
        get() = "+$rawPhoneNumberPrefix [000000000999]"

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?$rawPhoneNumberPrefix\\d{9,12}$",
            0
        )
    }

    /**
     * Matches the raw string, so separators make the check fail.
     */
    override fun isValid(number: String?): Boolean {
        return numberPattern()
            ?.matcher(number ?: "")
            ?.find() == true
    }

    override fun formatDisplay(number: String?): String? {
        val normalized = normalize(number)
        return if (!normalized.isNullOrBlank()) {
            mask.formatMasked(normalized)
        } else {
            normalized
        }
    }

    override fun formatLocal(number: String?): String? {
        val normalized = normalize(number)
        return if (!normalized.isNullOrBlank()) {
            // The prefix is dropped before masking, so the fixed prefix comes only from the
            // template.
            mask.formatMasked(normalized.drop(rawPhoneNumberPrefix.length))
        } else {
            normalized
        }
    }

    override fun normalize(string: String?): String? {
        val digitsOnly = string?.let(::digitsOnly)
        var result = digitsOnly

        // Null stays null, and input with no digits stays an empty string, which every format
        // method passes through.
        if (result != null && result.isNotBlank()) {
            result = when {
                result.startsWith(rawPhoneNumberPrefix) -> {
                    // Example: "0812-3456-7890" has digits "081234567890", so it takes the next
                    // branch and becomes "6281234567890".
                    result.take(rawPhoneNumberPrefix.length + maxBodyLength)
                }
                result.startsWith("0") -> {
                    // Если начинается с "0", то убираем его и добавляем префикс страны
                    "$rawPhoneNumberPrefix${result.drop(1).take(maxBodyLength)}"
                }
                else -> {
                    "$rawPhoneNumberPrefix${result.take(maxBodyLength)}"
                }
            }
        }

        return result
    }

    override fun format(number: String?): String? {
        val normalized = normalize(number)
        // Example: "+62 812 3456 7890" normalizes to "6281234567890" and comes out as
        // "081234567890".
        return if (!normalized.isNullOrBlank()) {
            "0${normalized.drop(rawPhoneNumberPrefix.length)}"
        } else {
            normalized
        }
    }

    private val mask: Mask = Mask.Factory.createMask(template)

    override fun toString(): String {
        return "ID"
    }
}
