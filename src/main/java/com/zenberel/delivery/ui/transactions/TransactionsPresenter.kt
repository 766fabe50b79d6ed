/*
 * Loads the transactions of either a balance or an order, sorts them newest first and turns them
 * into a flat list of section headers and transaction rows for TransactionsView. The data source
 * is picked once at construction, and every load (on attach or reload) refreshes that same
 * NetworkResource. The sorted result is kept in `transactions`, so that showTransactions builds
 * the list from it and openTransactionDetails can look transactions up by id. Loading and showing
 * use `view!!`, so they need an attached view when they run.
 */
package com.zenberel.delivery.ui.transactions

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.time.isSameDay
import br.delivery.R
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import com.zenberel.delivery.model.balance.BalanceRepository
import com.zenberel.delivery.ui.transactions.items.BalanceTransactionItem
import com.zenberel.delivery.ui.transactions.items.SectionHeaderItem
import java.util.Locale
import org.joda.time.DateTime
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter.Format
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.isGreaterThanZero
import ru.mibetec.model.shared.contracts.ContractSummary

class TransactionsPresenter(
    private val parameters: TransactionsFragment.Parameters,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter,
    private val resources: TranslationResolver,
    balanceProvider: BalanceRepository
) : AttachablePresenter<TransactionsView>() {

    /**
     * Uses balance transactions when `parameters.balance` is set, otherwise order transactions; if
     * both the balance and `orderId` are null, construction throws.
     */
    private val transactionsNetworkResource: NetworkResource<List<BalanceTransaction>> = parameters.balance?.let { balance ->
        balanceProvider.getBalanceTransactions(balance)
    } ?: balanceProvider.getOrderTransactions(parameters.orderId!!)

    private var transactions = emptyList<BalanceTransaction>()

    private fun toListItem(transaction: BalanceTransaction): BalanceTransactionItem {
        val amount = transaction.amount
        // Points amounts use the Points formatter and all others use the currency formatter.
        val amountStr = if (transaction.isPoints) Points(amount).valueString else currencyFormatUtils.format(amount)
        // Only positive amounts get a "+" prefix; zero and negative amounts show the formatted
        // string unchanged.
        val displayAmountStr = if (amount.isGreaterThanZero) "+$amountStr" else amountStr
        // Positive amounts are colored primary, zero and negative ones error.
        return BalanceTransactionItem(
            transactionId = transaction.transactionId,
            title = if (parameters.displayOrderLinks) {
                // The title is empty when order links are disabled or the transaction has no
                // order, and the row holder hides a blank title.
                transaction.orderId?.let { orderId ->
                    resources.getStringFormatted(R.string.balance_transaction_order_no, orderId.toString())
                } ?: ""
            } else {
                ""
            },
            description = transaction.description,
            amountColor = if (amount.isGreaterThanZero) R.color.primary else R.color.error,
            amount = displayAmountStr
        )
    }

    /**
     * Shows only the time when the contract boundary falls on the transaction's own day, otherwise
     * a medium date-time.
     */
    private fun chooseDateFormat(date: DateTime, otherDate: DateTime): Format {
        return if (date.isSameDay(otherDate)) Format.TIME else Format.DATE_TIME_MEDIUM
    }

    /**
     * Each call runs `update()` again, shows loading when subscribed, delivers results on the main
     * scheduler and registers the subscription through addDisposable.
     */
    private fun loadTransactions() {
        transactionsNetworkResource
            .update().toObservable()
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe {
                view!!.showLoading()
            }
            .subscribe({ data ->
                transactions = data.data.orEmpty().sortedByDescending { it.createdDate }
                showTransactions()
            }, { error ->
                view!!.showError(error)
            })
            .addDisposable()
    }

    /**
     * Walks the sorted transactions and puts at most one header before each one. A change of
     * contract comes first and merges the date into the contract header; a date change comes
     * second; a move from a contract to no contract comes last. Example: A (day1, contract C), B
     * (day1, C), D (day1, none) gives "day1, contracts…" then A, B with no header, then an empty
     * header before D.
     */
    private fun showTransactions() {
        val items = mutableListOf<BaseListAdapter>()
        var prevDate: String? = null
        var prevContractSummary: ContractSummary? = null
        for (transaction in transactions) {
            val dateString = dateFormatter.format(Format.DATE_SMART, transaction.createdDate)
            val contractSummary = transaction.associatedContractSummary
            val sectionHeader = when {
                // Contracts are compared by equality, so consecutive transactions with an equal
                // summary stay in one section.
                contractSummary != null && prevContractSummary != contractSummary -> {
                    val start = chooseDateFormat(
                        contractSummary.since, transaction.createdDate
                    ).let {
                        dateFormatter.format(
                            it, contractSummary.since
                        )
                    }.toLowerCase(Locale.ROOT)
                    val end = chooseDateFormat(
                        contractSummary.until, transaction.createdDate
                    ).let {
                        dateFormatter.format(
                            it, contractSummary.until
                        )
                    }.toLowerCase(Locale.ROOT)
                    // The translated string must contain the literal `{interval}` placeholder;
                    // otherwise the interval is left out.
                    val contractTitle = resources.getString(R.string.transactions_section_header_contracts)
                        .replace("{interval}", "$start - $end")
                    SectionHeaderItem("$dateString, $contractTitle")
                }
                dateString != prevDate -> {
                    SectionHeaderItem(dateString)
                }
                contractSummary == null && prevContractSummary != null -> {
                    // empty header separates transactions without a contract from the preceding contract section
                    SectionHeaderItem("")
                }
                else -> null
            }
            sectionHeader?.let {
                items += it
            }
            items += toListItem(transaction)

            // Both trackers update after every transaction, including ones that got no header.
            prevDate = dateString
            prevContractSummary = contractSummary
        }

        // The list is empty only when there are no transactions, because each transaction adds a
        // row.
        if (items.isNotEmpty()) {
            view!!.showItems(items)
        } else {
            view!!.showEmpty()
        }
    }

    fun reload() {
        loadTransactions()
    }

    /**
     * Does nothing when order links are disabled or the id is not in the loaded list. If a
     * transaction has both an order and a contract, the order wins.
     */
    fun openTransactionDetails(transactionId: Long) {
        if (!parameters.displayOrderLinks) {
            return
        }

        val transaction = transactions.firstOrNull { it.transactionId == transactionId }
        val orderId = transaction?.orderId
        val contractId = transaction?.associatedContractSummary?.id
        when {
            orderId != null -> {
                view?.showOrder(orderId)
            }
            contractId != null -> {
                view?.showContract(contractId.value)
            }
            else -> return
        }
    }

    /**
     * Reloads on every attach, so reattaching fetches the data again.
     */
    override fun onViewAttached(view: TransactionsView) {
        loadTransactions()
    }
}
