/*
 * Retrofit endpoints for the batch workflow, relative to the client's base URL, each returning an
 * RxJava Single or Completable that sends its request only when subscribed. Reads fetch one batch,
 * the available list (tagged with a request reason), the active batches and the abandon reasons;
 * writes take a batch, log a view of it or abandon it, using the request DTOs as JSON bodies.
 */
package ru.mibetec.model.order_batch.dto

import io.reactivex.Single

interface OrderBatchApi {
  @retrofit2.http.GET("order-batch")
  fun queryOrderBatch(@retrofit2.http.Query("order_batch_id") batchId: Long): Single<OrderBatchResponse>

  @retrofit2.http.GET("available-order-batches")
  fun queryAvailableBatches(@retrofit2.http.Query("request_reason") reason: String): Single<AvailableBatchesResponse>

  @retrofit2.http.GET("active-order-batches")
  fun queryActiveBatches(): Single<ActiveBatchesResponse>

  @retrofit2.http.POST("take-order-batch")
  fun acceptOrderBatch(@retrofit2.http.Body request: TakeBatchRequest): Single<OrderBatchResponse>

  @retrofit2.http.POST("log-order-batch-view")
  fun logOrderBatchView(@retrofit2.http.Body request: LogOrderBatchViewRequest): io.reactivex.Completable

  @retrofit2.http.GET("order-batch-abandon-reasons")
  fun queryOrderBatchAbandonReasons(@retrofit2.http.Query("order_batch_id") batchId: Long): Single<AbandonReasonsResponse>

  @retrofit2.http.POST("abandon-order-batch")
  fun abandonOrderBatch(@retrofit2.http.Body request: AbandonBatchRequest): io.reactivex.Completable
}
