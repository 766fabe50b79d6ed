package ru.mibetec.base.formatter.phone.local

/**
 * Turkish numbers: 10 digits after +90, written "0532 123 45 67" at home; shown as "+90 (532) 123 45 67".
 */
class TurkeyPhoneFormat : TrunkZeroPhoneFormat(10, "90") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} ([000]) [000] [00] [00]"

    override fun toString(): String {
        return "TR"
    }
}
