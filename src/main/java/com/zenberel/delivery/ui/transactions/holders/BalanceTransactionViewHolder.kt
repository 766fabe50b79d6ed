/*
 * Draws one transaction row from a BalanceTransactionItem and reports clicks with the row's
 * transaction id. Clicks are sent to the callback given by the adapter owner.
 */
package com.zenberel.delivery.ui.transactions.holders

import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.transactions.items.BalanceTransactionItem
import kotlinx.android.synthetic.main.transactions_balance_transaction_view_holder.*
import kotlinx.android.extensions.LayoutContainer
import ru.mibetec.base.ui.adapter.BaseViewHolder
import androidx.core.content.ContextCompat.getColor

class BalanceTransactionViewHolder(
    private val parent: ViewGroup,
    private val onTransactionClicked: (transactionId: Long) -> Unit
) : BaseViewHolder<BalanceTransactionItem>(parent, R.layout.transactions_balance_transaction_view_holder), LayoutContainer {

    override val containerView: View get() = itemView

    private lateinit var data: BalanceTransactionItem

    /**
     * The listener reads `data` when clicked, so a click before the first bind would fail on the
     * uninitialized lateinit field.
     */
    init {
        containerView.setOnClickListener {
            onTransactionClicked(data.transactionId)
        }
    }

    override fun bind(data: BalanceTransactionItem) {
        this.data = data

        // A blank title collapses the view, so rows without an order link take no space for it.
        if (data.title.isBlank()) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = data.title
        }

        transactionsBalanceTransactionViewDescription.text = data.description

        // `amountColor` is a color resource id, resolved against the row's context on each bind.
        transactionsBalanceTransactionViewAmount.setTextColor(
            getColor(
                context, data.amountColor
            )
        )
        transactionsBalanceTransactionViewAmount.text = data.amount
    }
}
