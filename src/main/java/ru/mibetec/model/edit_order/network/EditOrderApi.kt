package ru.mibetec.model.edit_order.network

import com.google.gson.m
import io.reactivex.t
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both endpoints take the same body type; paths resolve against the Retrofit base URL.
 */
interface EditOrderApi {

    @POST("validate-edit-order")
    fun validateEditOrder(@Body body: m): t<ValidateEditOrderResponse>

    @POST("edit-order")
    fun submitEdit(@Body body: m): t<EditOrderResponse>
}
