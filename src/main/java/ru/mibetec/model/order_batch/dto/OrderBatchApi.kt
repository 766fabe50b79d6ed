package ru.mibetec.model.order_batch.dto

import io.reactivex.t

/**
 * Paths are relative, so they resolve against the base URL the Retrofit instance is built with.
 */
interface OrderBatchApi {
  @retrofit2.y.f_2("order-batch")
  fun queryOrderBatch(@retrofit2.y.t("order_batch_id") batchId: Long): t<OrderBatchResponse>

  @retrofit2.y.f_2("available-order-batches")
  fun queryAvailableBatches(@retrofit2.y.t("request_reason") reason: String): t<AvailableBatchesResponse>

  @retrofit2.y.f_2("active-order-batches")
  fun queryActiveBatches(): t<ActiveBatchesResponse>

  @retrofit2.y.o("take-order-batch")
  fun acceptOrderBatch(@retrofit2.y.a request: TakeBatchRequest): t<OrderBatchResponse>

  @retrofit2.y.o("log-order-batch-view")
  fun logOrderBatchView(@retrofit2.y.a request: LogOrderBatchViewRequest): io.reactivex.a

  /**
   * Reasons are requested for one batch id, and the chosen reason_id goes into
   * AbandonBatchRequest.
   */
  @retrofit2.y.f_2("order-batch-abandon-reasons")
  fun queryOrderBatchAbandonReasons(@retrofit2.y.t("order_batch_id") batchId: Long): t<AbandonReasonsResponse>

  @retrofit2.y.o("abandon-order-batch")
  fun abandonOrderBatch(@retrofit2.y.a request: AbandonBatchRequest): io.reactivex.a
}
