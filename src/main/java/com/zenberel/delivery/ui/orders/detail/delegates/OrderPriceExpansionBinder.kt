/*
 * Sets up an order price row as a function object that receives the adapter-delegate view holder
 * scope. It attaches the expansion listener once, then registers a bind block that fills the
 * summary, the optional bonus, the payment lines and the expanded state. Expansion changes reach
 * the caller only through onExpandedChanged.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.OrderPriceViewHolder
import com.zenberel.delivery.ui.orders.detail.PaymentSectionLineView
import com.zenberel.delivery.ui.orders.detail.items.OrderPriceViewItem
import androidx.core.content.ContextCompat.getColor

class OrderPriceExpansionBinder(
    private val onExpandedChanged: (expanded: Boolean) -> Unit
) : (AdapterDelegateViewBindingViewHolder<OrderPriceViewItem, OrderPriceViewHolder>) -> Unit {
    override fun invoke(scope: AdapterDelegateViewBindingViewHolder<OrderPriceViewItem, OrderPriceViewHolder>) {
        with(scope) {
            // This runs once per view holder, outside bind, so the listener is not recreated for
            // each item.
            binding.container.setExpansionListener(ExpandedStateListener(onExpandedChanged))

            bind {
                binding.paymentTitleView.text = item.summaryPaymentTitle
                binding.paymentView.text = item.summaryPayment

                // Both branches set visibility, because a recycled holder may still show the bonus
                // of a previous item.
                if (item.isBonusVisible) {
                    binding.plusSignView.visibility = View.VISIBLE
                    binding.bonusContainer.visibility = View.VISIBLE
                    binding.bonusTitleView.text = item.bonusTitle
                    binding.bonusView.text = item.bonus
                } else {
                    binding.plusSignView.visibility = View.GONE
                    binding.bonusContainer.visibility = View.GONE
                }

                // Lines are rebuilt on each bind. Without clearing first, lines from earlier items
                // would pile up in the container.
                binding.fullPaymentDetailsContainer.removeAllViews()

                if (item.fullPaymentSectionLines.isNotEmpty()) {
                    val sectionViews = item.fullPaymentSectionLines.map { line ->
                        PaymentSectionLineView(context).apply {
                            amount = line.amount
                            title = line.title
                        }
                    }

                    // All amounts get the width of the widest one so they line up
                    val amountWidth = sectionViews.maxOf { it.amountWidth }

                    // Each line gets the shared width before it is added at full width and content
                    // height. For example, amount widths 40, 65 and 52 all become 65.
                    sectionViews.forEach { paymentSectionLineView ->
                        paymentSectionLineView.setAmountWidth(amountWidth)
                        binding.fullPaymentDetailsContainer.addView(
                            paymentSectionLineView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                }

                // Without an available section, the arrow is INVISIBLE and keeps its space, and
                // the container is collapsed even if the item is marked expanded.
                if (item.isFullPaymentSectionAvailable) {
                    binding.expandArrow.visibility = View.VISIBLE
                    if (item.isFullPaymentSectionExpanded) {
                        binding.container.expand()
                    } else {
                        binding.container.collapse()
                    }
                } else {
                    binding.expandArrow.visibility = View.INVISIBLE
                    binding.container.collapse()
                }

                // The highlight is cleared to null as well, for recycled holders.
                binding.root.background = if (item.isSomethingChanged) {
                    ColorDrawable(getColor(context, R.color.warning_20))
                } else {
                    null
                }
            }
        }
    }
}
