/*
 * An exception that carries an OrderBatchError, so callers can inspect the kind of failure.
 */
package ru.mibetec.model.order_batch.local

class OrderBatchLoadingException(val error: OrderBatchError) : Exception()
