/*
 * Formats Korean numbers with the prefix "82" and at most 11 body digits, and turns input
 * auto-completion off for its watcher. normalize maps a leading 0 to 82, and format gives the
 * domestic form with 0. formatLocal, which display also uses, strips the prefix and picks between
 * a mask for bodies starting with 1 and one for bodies starting with 0.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * All Korean mobile phone number start with '0' except for international phone numbers,
 * when the country code '+82' is used instead of '0'.
 */
class KoreaPhoneFormat : PhoneFormatBase(11, "82", false) {

    override fun format(number: String?): String? {
        val normalized = normalize(number)
        // Example: "+82 10 1234 5678" normalizes to "821012345678" and comes out as "01012345678".
        return if (!normalized.isNullOrBlank()) {
            "0${normalized.drop(rawPhoneNumberPrefix.length)}"
        } else {
            normalized
        }
    }

    override fun toString() = "KR"

    override val templates: List<String>
        get() = listOf(
            "{1}[000]-[0000]",
            "{0}[00000000999]"
        )

    override val template: String
        get() = "{$rawPhoneNumberPrefix}[00000000999]"

    private fun numberPattern(): Pattern {
        return Pattern.compile(
            "^[+]?$rawPhoneNumberPrefix\\d{8,11}$",
            0
        )
    }

    /**
     * Accepts 8 to 11 digits after 82 in the raw string.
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
        val stripped = stripPrefix(number)
        return if (stripped.isNullOrEmpty()) {
            stripped
        } else {
            // Each template is applied to the body and the result with the highest affinity wins;
            // templates always holds two entries, so the !! cannot hit an empty list.
            templates
                .map { Mask.Factory.createMask(it) }
                .map { it to it.applyMask(stripped) }
                .maxByOrNull { it.second.affinity }!!
                .second
                .formattedText
                .string
        }
    }

    override fun normalize(string: String?): String? {
        return when {
            string.isNullOrEmpty() -> {
                string
            }
            else -> {
                val normalized = digitsOnly(string)
                when {
                    // The 13-character cut runs after every branch, so "010-1234-5678" becomes
                    // "821012345678", and whitespace-only input becomes "82".
                    normalized.startsWith(rawPhoneNumberPrefix) -> {
                        normalized
                    }
                    normalized.startsWith("0") -> {
                        "$rawPhoneNumberPrefix${normalized.substring(1)}"
                    }
                    else -> {
                        "$rawPhoneNumberPrefix$normalized"
                    }
                }
            }
        }?.take(rawPhoneNumberPrefix.length + maxBodyLength)
    }
}
