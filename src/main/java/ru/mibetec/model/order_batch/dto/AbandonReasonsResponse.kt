/*
 * Wrapper for the abandon-reasons reply; the list stays null if absent.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class AbandonReasonsResponse {
  @SerializedName("reasons")
  val reasons: List<AbandonReason2>? = null
}
