package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Numbers written at home with a trunk 0 in place of the country code ("0912 345 678" for +84 912 345 678):
 * minBodyLength to maxBodyLength digits after the code; shown through the country's template.
 */
abstract class TrunkZeroPhoneFormat(
    maxBodyLength: Int,
    rawPhoneNumberPrefix: String,
    private val minBodyLength: Int = maxBodyLength
) : PhoneFormatBase(maxBodyLength, rawPhoneNumberPrefix) {

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?$rawPhoneNumberPrefix\\d{$minBodyLength,$maxBodyLength}$",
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
                // The trunk 0 is swapped for the country code.
                result.startsWith("0") -> {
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
        // Domestic form with the trunk 0.
        val normalized = normalize(number)
        return if (!normalized.isNullOrBlank()) {
            "0${normalized.drop(rawPhoneNumberPrefix.length)}"
        } else {
            normalized
        }
    }

    private val mask: Mask by lazy { Mask.Factory.createMask(template) }
}
