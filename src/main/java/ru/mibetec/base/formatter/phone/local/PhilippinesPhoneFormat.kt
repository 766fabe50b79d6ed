package ru.mibetec.base.formatter.phone.local

/**
 * Philippine numbers: 10 digits after +63, written "0917 123 4567" at home; shown as "+63 917 123 4567".
 */
class PhilippinesPhoneFormat : TrunkZeroPhoneFormat(10, "63") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} [000] [000] [0000]"

    override fun toString(): String {
        return "PH"
    }
}
