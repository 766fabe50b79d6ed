/*
 * A runtime exception that carries a list of Errors; toString shows them inside square brackets,
 * separated by commas.
 */
package ru.mibetec.base.model.network.legacy_error

import ru.mibetec.base.model.network.Consts.Errors

class LegacyApiException(
    val errors: List<Errors>
) : RuntimeException() {

    override fun toString(): String {
        return errors.joinToString(prefix = "[", postfix = "]")
    }
}
