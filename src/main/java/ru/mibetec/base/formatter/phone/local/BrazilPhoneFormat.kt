/*
 * Handles Brazilian numbers with the country prefix "55" and an 11-digit body. normalize reduces
 * input to digits and forces the prefix, formatLocal and formatDisplay mask the body without the
 * prefix, and isValid checks the raw string against the full pattern.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

class BrazilPhoneFormat : PhoneFormatBase(11, "55") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} ([00]) [00000]-[0000]"

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?${rawPhoneNumberPrefix}\\d{11}$",
            0
        )
    }

    /**
     * Matches the raw input rather than the normalized form, so spaces or dashes make it fail,
     * while "+5511987654321" passes.
     */
    override fun isValid(number: String?): Boolean {
        return numberPattern()
            ?.matcher(number ?: "")
            ?.find() == true
    }

    override fun formatDisplay(number: String?): String? {
        return formatLocal(number)
    }

    override fun formatLocal(number: String?): String? {
        // Null input returns null before any masking.
        val normalized = normalize(number) ?: return null
        return if (!normalized.isNullOrBlank()) {
            // The prefix is dropped first, so the 11 body digits go through the mask.
            mask.formatMasked(normalized.drop(rawPhoneNumberPrefix.length))
        } else {
            normalized
        }
    }

    override fun normalize(string: String?): String? {
        val digitsOnly = string?.let(::digitsOnly)
        var result = digitsOnly

        // Here the limit is 2 + 11 = 13 digits.
        val correctNumberLength = rawPhoneNumberPrefix.length + maxBodyLength
        // Input with no digits stays an empty string, which formatLocal returns unmasked.
        if (result != null && result.isNotBlank()) {
            result = when {
                result.startsWith(rawPhoneNumberPrefix) -> {
                    // Input that already starts with 55 is only cut to 13 digits; any other input
                    // gets 55 in front and is then cut, so "0123" becomes "550123".
                    result.take(correctNumberLength)
                }
                else -> {
                    "$rawPhoneNumberPrefix$result".take(correctNumberLength)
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
        return "BR"
    }
}
