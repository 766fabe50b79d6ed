/*
 * Lowercases with Locale.US so that the result does not depend on the device's locale rules.
 */
package ru.mibetec.base.utils

import java.util.Locale

fun String.toLowerCaseUs(): String {
    return this.toLowerCase(Locale.US)
}
