/*
 * Loads up to 100 transactions linked to one order straight from the API, with no database
 * involved, and maps the response into BalanceTransaction items. updatePeriod gives five minutes.
 */
package com.zenberel.delivery.model.balance.local

import com.zenberel.delivery.model.balance.remote.BalanceTransactionsResponse
import com.zenberel.delivery.model.balance.remote.OrderTransactionsApi
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.AbstractNetworkResource
import ru.mibetec.model.shared.contracts.toContractSummary

/**
 * Loads the balance transactions of a single order.
 * Updates by period, as [BalanceTransactionsNetworkResource].
 */
class OrderBalanceTransactionsNetworkResource(
    private val orderId: Long,
    private val api : OrderTransactionsApi
) : AbstractNetworkResource<List<BalanceTransaction>>() {

    override fun fetchData(): Single<List<BalanceTransaction>> {
        return api.queryOrderTransactions(orderId, 100)
            .map { response -> toBalanceTransactions(response) }
    }

    override val updatePeriod: Period
        get() = Period.minutes(5)

    companion object {

        private fun toBalanceTransactions(res: BalanceTransactionsResponse): List<BalanceTransaction> {

            // correctly format received data
            return res.transactions!!.map { dto ->
                BalanceTransaction(null, dto, res.contract?.toContractSummary())
            }
        }
    }
}
