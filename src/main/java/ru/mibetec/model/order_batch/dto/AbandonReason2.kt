/*
 * One abandon reason from the server; Gson fills both nullable fields.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class AbandonReason2 {
  @SerializedName("reason_id")
  val reasonId: Long? = null

  @SerializedName("name")
  val name: String? = null
}
