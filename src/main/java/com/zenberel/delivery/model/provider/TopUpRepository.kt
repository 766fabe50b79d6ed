package com.zenberel.delivery.model.provider

import com.zenberel.delivery.model.top_up.local.TopUpBalancePaymentPage
import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException
import com.zenberel.delivery.model.topup.remote.TopUpBalanceApi
import io.reactivex.Single
import java.math.BigDecimal
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiException

/**
 * Asks the server for the payment page of a balance top-up.
 */
class TopUpRepository(apiBuilder: ApiProvider) {

    private val api = apiBuilder.createApi(TopUpBalanceApi::class.java, ApiType.NEW_2_x, tag = "TopUpBalanceApi")

    /**
     * A null amount pays off the debt; a reply without a page fails with NO_DEBT_TO_PAY, an API
     * error with UNKNOWN_ERROR.
     */
    fun getPaymentPage(amount: BigDecimal?): Single<TopUpBalancePaymentPage> {
        return api.createPaymentPage(amount?.toPlainString())
            .onErrorResumeNext { e -> Single.error(if (e is ApiException) TopUpException(e) else e) }
            .map { response ->
                val dto = response.paymentPage ?: throw TopUpException(TopUpError.NO_DEBT_TO_PAY)
                TopUpBalancePaymentPage(dto)
            }
    }
}
