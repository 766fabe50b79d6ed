package ru.mibetec.base.formatter.phone.local

/**
 * Russian numbers: 10 digits after +7, written "8 912 345-67-89" at home; shown as "+7 (912) 345-67-89".
 */
class RussiaPhoneFormat : FixedLengthPhoneFormat(10, "7", trunkDigit = "8") {

    override val template: String
        get() = "+{$rawPhoneNumberPrefix} ([000]) [000]-[00]-[00]"

    override fun toString(): String {
        return "RU"
    }
}
