package ru.mibetec.base.formatter.phone.local

/**
 * Malaysian numbers: 9 or 10 digits after +60, written "012-345 6789" at home; shown as "+60 12-345 6789".
 */
class MalaysiaPhoneFormat : TrunkZeroPhoneFormat(10, "60", minBodyLength = 9) {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} [00]-[000] [00009]"

    override fun toString(): String {
        return "MY"
    }
}
