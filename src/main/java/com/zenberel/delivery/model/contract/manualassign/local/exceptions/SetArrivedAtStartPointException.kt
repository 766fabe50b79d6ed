/*
 * RuntimeException subclass carrying only a cause, with no message of its own.
 */
package com.zenberel.delivery.model.contract.manualassign.local.exceptions

class SetArrivedAtStartPointException(cause: Throwable) : RuntimeException(cause)
