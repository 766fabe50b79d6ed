package ru.mibetec.base.formatter.phone.local

/**
 * Vietnamese numbers: 9 digits after +84 for mobiles (10 for some landlines), written "0912 345 678" at home; shown as "+84 912 345 678".
 */
class VietnamPhoneFormat : TrunkZeroPhoneFormat(10, "84", minBodyLength = 9) {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} [000] [000] [0009]"

    override fun toString(): String {
        return "VN"
    }
}
