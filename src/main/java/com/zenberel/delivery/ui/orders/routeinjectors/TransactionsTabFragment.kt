/*
 * Shows the transactions tab of an order details screen. onViewCreated embeds a
 * TransactionsFragment for the order's id into the container on first creation only. It then fills
 * the notice text through the injected TranslationResolver and shows the notice only for contract
 * orders. Order changes are ignored, so both parts keep what was set when the view was created.
 */
package com.zenberel.delivery.ui.orders.routeinjectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import app.di.locale.TranslationResolver
import javax.inject.Inject
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.screens.OrderDetailsTransactionsScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class TransactionsTabFragment : OrderDetailsTabFragment() {

    companion object {
        @JvmStatic
        fun create() = TransactionsTabFragment()
    }

    @Inject
    lateinit var resourceWrapperContract: TranslationResolver

    override val screen: Screen
        get() = OrderDetailsTransactionsScreen(order.id)

    /**
     * Uses a null-safe lookup, so this returns false rather than throwing when the view does not
     * exist; otherwise it is true once the list is scrolled away from its top.
     */
    override fun isTabVisible(): Boolean
        {
            val nestedScrollView = view?.findViewById<NestedScrollView>(ViewIds.nestedScrollView)
            return nestedScrollView?.canScrollVertically(-1) ?: false
        }

    override val tab: OrderDetailsActivity.Tab = OrderDetailsActivity.Tab.TRANSACTIONS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.order_details_transactions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores the embedded fragment itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.container, TransactionsFragment.newInstance(order.id.toLong())
                )
                .commit()
        }

        val notice = requireView().findViewById<TextView>(ViewIds.notice)
        notice.text = resourceWrapperContract.getString(R.string.order_details_transactions_notice)
        // The notice is shown only when the order is a contract order and hidden otherwise.
        notice.setVisible(order.isContractOrder)
    }

    /**
     * Left empty: the embedded list and the notice are not refreshed for a new order.
     */
    override fun onOrderChanged(order: Order, previousOrder: Order?) {}
}
