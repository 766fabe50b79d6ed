/*
 * An RxJava mapping function that turns raw integer error codes into Errors values one at a time,
 * keeping the input order and any duplicates.
 */
package ru.mibetec.base.model.network.legacy_error

import io.reactivex.functions.Function
import ru.mibetec.base.model.network.Consts.Errors

class ErrorCodeMapper : Function<List<Int>, List<Errors>> {

    override fun apply(errorCodes: List<Int>): List<Errors> {
        val list = mutableListOf<Errors>()
        errorCodes.forEach { int ->
            val errorCode: Errors = Errors.fromCode(int)
            list.add(errorCode)
        }

        return list
    }

}
