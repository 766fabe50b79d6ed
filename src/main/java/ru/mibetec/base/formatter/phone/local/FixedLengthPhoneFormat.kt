package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Numbers of minBodyLength to maxBodyLength digits after the country code, shown through the
 * country's template. Where the country writes a trunk digit in place of the code (trunkDigit), a
 * number of full length that starts with it takes the code instead.
 */
abstract class FixedLengthPhoneFormat(
    maxBodyLength: Int,
    rawPhoneNumberPrefix: String,
    private val trunkDigit: String? = null,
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
                else -> fromTrunk(result) ?: "$rawPhoneNumberPrefix${result.take(maxBodyLength)}"
            }
        }

        return result
    }

    /**
     * The number with the code in place of a trunk digit, or null where it has none: the trunk
     * digit of a full-length number is swapped, "8 912 345-67-89" becoming "79123456789".
     */
    protected open fun fromTrunk(digits: String): String? {
        return if (trunkDigit != null && digits.startsWith(trunkDigit) && digits.length == rawPhoneNumberPrefix.length + maxBodyLength) {
            "$rawPhoneNumberPrefix${digits.drop(1)}"
        } else {
            null
        }
    }

    override fun format(number: String?): String? {
        return number
    }

    private val mask: Mask by lazy { Mask.Factory.createMask(template) }
}
