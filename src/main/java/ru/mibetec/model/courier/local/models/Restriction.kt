/*
 * Models the courier's restriction as one of three cases, each reporting whether it blocks and
 * whether it can be dismissed. create chooses the case from four nullable inputs.
 */
package ru.mibetec.model.courier.local.models

import org.joda.time.DateTime

sealed class Restriction {

    object NoRestriction : Restriction() {
        override val isBlocking = false
        override val isDismissible = false
    }

    data class Endless(
        val title: String,
        val details: String,
        val contact: String
    ) : Restriction() {
        override val isBlocking = true
        override val isDismissible = true
    }

    data class Limited(
        val title: String,
        val details: String,
        val contact: String,
        val until: DateTime
    ) : Restriction() {
        override val isBlocking = true
        override val isDismissible = false
    }

    abstract val isBlocking: Boolean
    abstract val isDismissible: Boolean

    companion object {
        fun create(
            title: String?,
            details: String?,
            contact: String?,
            until: DateTime?
        ): Restriction =
            if (title == null && details == null && contact == null && until == null) {
                // Only when all four inputs are null is there no restriction.
                NoRestriction
            } else if (until == null) {
                // With no end date, any given text gives an endless restriction, and missing texts
                // become empty strings, e.g. a title of "X" with the rest null gives Endless("X",
                // "", "").
                Endless(title ?: "", details ?: "", contact ?: "")
            } else {
                // A non-null until always gives Limited, even if every text is null.
                Limited(title ?: "", details ?: "", contact ?: "", until)
            }
    }
}
