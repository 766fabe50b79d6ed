/*
 * A closed set of batch failures: two singleton kinds and one that wraps a cause.
 */
package ru.mibetec.model.order_batch.local

sealed class OrderBatchError {
    object Unknown : OrderBatchError()
    object Unavailable : OrderBatchError()
    class Failure(
        private val cause: Throwable
    ) : OrderBatchError()
}
