/*
 * Retrofit endpoints, relative to the client's base URL, each posting a JSON body and emitting the
 * parsed response once through Single.
 */
package ru.mibetec.model.edit_order.network

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface EditOrderApi {

    @POST("validate-edit-order")
    fun validateEditOrder(@Body body: JsonObject): Single<ValidateEditOrderResponse>

    @POST("edit-order")
    fun submitEdit(@Body body: JsonObject): Single<EditOrderResponse>
}
