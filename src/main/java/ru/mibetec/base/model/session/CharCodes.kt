package ru.mibetec.base.model.session

// Builds a string from the given character codes.
class CharCodes(vararg chars: Int) {
    val value: String = chars.map { it.toChar() }.joinToString(separator = "")
}
