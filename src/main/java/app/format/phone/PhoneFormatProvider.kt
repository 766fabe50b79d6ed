/*
 * Gives access to the phone format utilities in use.
 */
package app.format.phone

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase

interface PhoneFormatProvider {
    val utils: PhoneFormatBase
}
