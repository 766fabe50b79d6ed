/*
 * Runtime exception that carries a TopUpError code for callers to branch on.
 */
package com.zenberel.delivery.model.top_up.local

import ru.mibetec.base.model.network.error.ApiException

class TopUpException : RuntimeException {
    val error: TopUpError

    /**
     * The ApiException is neither inspected nor kept as the cause; it always maps to
     * UNKNOWN_ERROR.
     */
    constructor(exception: ApiException) : super() {
        error = TopUpError.UNKNOWN_ERROR
    }

    constructor(error: TopUpError) : super() {
        this.error = error
    }
}
