/*
 * A Serializable sealed value for a phone number, either Direct or Masked, whose raw text must not
 * be blank.
 */
package ru.mibetec.base.model.phone

import java.io.Serializable

sealed class PhoneNumber private constructor(raw: String) : Serializable {

    abstract val raw: String

    init {
        // This check runs in the base init, so building either subclass with blank raw text throws
        // IllegalArgumentException.
        require(raw.isNotBlank()) { "value of 'raw' should not be blank" }
    }

    data class Direct(override val raw: String) : PhoneNumber(raw)

    data class Masked(override val raw: String) : PhoneNumber(raw)
}
