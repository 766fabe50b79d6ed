/*
 * Mexico's format: exactly ten digits after 52, no trunk digit, masked as two, four and four
 * digits.
 */
package ru.mibetec.base.formatter.phone.local

/**
 * Mexican numbers: 10 digits after +52; shown as "+52 55 1234 5678".
 */
class MexicoPhoneFormat : FixedLengthPhoneFormat(10, "52") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} [00] [0000] [0000]"

    override fun toString(): String {
        return "MX"
    }
}
