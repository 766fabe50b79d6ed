package ru.mibetec.base.model.phone

interface PhoneFormatter {

    fun format(number: String): String

}
