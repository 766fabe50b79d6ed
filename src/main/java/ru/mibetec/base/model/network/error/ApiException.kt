package ru.mibetec.base.model.network.error

/**
 * Exception for encapsulating ApiError.
 */
class ApiException(val error: ApiError) : RuntimeException() {
    /**
     * Delegates to the error because the exception is created without a message.
     */
    override fun toString(): String = error.toString()
}
