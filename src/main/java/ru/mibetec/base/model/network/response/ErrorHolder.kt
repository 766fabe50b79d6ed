/*
 * An open base class that exposes a mutable list of Errors values, empty at first.
 */
package ru.mibetec.base.model.network.response

import ru.mibetec.base.model.network.Consts

open class ErrorHolder {

    val errors = mutableListOf<Consts.Errors>()

}
