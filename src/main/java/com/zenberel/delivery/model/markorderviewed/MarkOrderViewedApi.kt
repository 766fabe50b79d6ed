/*
 * Retrofit endpoint that marks orders as viewed with a form-encoded POST.
 */
package com.zenberel.delivery.model.markorderviewed

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.mibetec.base.model.network.response.ResponseContainer

interface MarkOrderViewedApi {
    @FormUrlEncoded
    @POST("mark-active-orders-viewed")
    fun markActiveOrdersViewed(@Field("order_ids[]") orderIds: ArrayList<String>):
            Observable<retrofit2.Response<ResponseContainer>>



}
