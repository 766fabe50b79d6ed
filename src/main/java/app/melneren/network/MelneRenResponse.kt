/*
 * Reply to the failed-delivery commit, holding the order as raw JSON.
 */
package app.melneren.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MelneRenResponse(
    @SerializedName("order") val order: JsonObject?,
)
