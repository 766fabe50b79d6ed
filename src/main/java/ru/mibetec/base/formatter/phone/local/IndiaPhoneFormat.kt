/*
 * Formats Indian numbers with the prefix "91" and a 10-digit body. normalize strips non-digits and
 * makes the value start with 91. formatDisplay masks the whole normalized string, prefix included,
 * and formatLocal turns the body into a domestic form with a leading 0.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

class IndiaPhoneFormat : PhoneFormatBase(10, "91") {

    override val template: String
        get() = "+{${rawPhoneNumberPrefix}} [0000000000]"

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?${rawPhoneNumberPrefix}\\d{10}$",
            0
        )
    }

    /**
     * Checks the raw string, so formatted input with spaces fails the pattern.
     */
    override fun isValid(number: String?): Boolean {
        return numberPattern()
            ?.matcher(number ?: "")
            ?.find() == true
    }

    override fun formatDisplay(number: String?): String? {
        val normalized = normalize(number)
        return if (normalized.isNullOrEmpty()) {
            normalized
        } else {
            mask.formatMasked(normalized)
        }
    }

    override fun formatLocal(number: String?): String? {
        // Precondition: number must be non-null, because null normalizes to null here.
        val stripped = stripPrefix(number)!!
        val template =
            if (stripped.length >= 3) {
                // Example: "+91 98765 43210" strips to "9876543210" and becomes "098 76543210";
                // bodies shorter than 3 digits are returned as they are.
                val head = stripped.substring(0, 2)
                val tail = stripped.substring(2)
                "0$head $tail"
            } else {
                stripped
            }
        return template
    }

    override fun normalize(string: String?): String? {
        return when {
            // Only null or "" pass through; whitespace-only input has no digits and yields just
            // "91".
            string.isNullOrEmpty() -> {
                string
            }
            else -> {
                val normalized = digitsOnly(string)
                when {
                    normalized.startsWith(rawPhoneNumberPrefix) -> {
                        // A value already starting with 91 is cut to 12 digits; otherwise the body
                        // is cut to 10 before the prefix goes on, so "9876543210" becomes
                        // "919876543210".
                        normalized.take(rawPhoneNumberPrefix.length + maxBodyLength)
                    }
                    else -> {
                        "$rawPhoneNumberPrefix${normalized.take(maxBodyLength)}"
                    }
                }
            }
        }
    }

    override fun format(number: String?): String? {
        return number
    }

    private val mask: Mask = Mask.Factory.createMask(template)

    override fun toString(): String {
        return "IN"
    }
}
