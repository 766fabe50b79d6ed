package ru.mibetec.base.formatter.phone.local

/**
 * Numbers written at home with a trunk 0 in place of the country code ("0912 345 678" for +84 912 345 678):
 * minBodyLength to maxBodyLength digits after the code; shown through the country's template.
 */
abstract class TrunkZeroPhoneFormat(
    maxBodyLength: Int,
    rawPhoneNumberPrefix: String,
    minBodyLength: Int = maxBodyLength
) : FixedLengthPhoneFormat(maxBodyLength, rawPhoneNumberPrefix, minBodyLength = minBodyLength) {

    /**
     * The trunk 0 of a number of any length is swapped for the country code.
     */
    override fun fromTrunk(digits: String): String? {
        return if (digits.startsWith("0")) "$rawPhoneNumberPrefix${digits.drop(1).take(maxBodyLength)}" else null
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
}
