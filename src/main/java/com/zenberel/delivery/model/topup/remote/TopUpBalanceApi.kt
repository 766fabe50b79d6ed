package com.zenberel.delivery.model.topup.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.mibetec.base.model.network.response.ErrorHolder

interface TopUpBalanceApi {
    /**
     * Without an amount the page pays off the courier's debt; a null field is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("top-up-balance-payment-page")
    fun createPaymentPage(@Field("amount") amount: String?): Single<PaymentPageResponse>
}

/**
 * No payment page means there is nothing to pay.
 */
class PaymentPageResponse : ErrorHolder() {
    @SerializedName("payment_page")
    val paymentPage: PaymentPageDto? = null
}
