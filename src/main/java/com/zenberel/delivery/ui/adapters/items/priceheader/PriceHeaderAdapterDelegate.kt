/*
 * Builds the list delegate that shows a PriceHeaderViewItem as a payment summary card with an
 * optional bonus row and an expandable breakdown. Listeners are attached once for each created
 * view holder, while bind refreshes every view from the current item on each rebind, so bind must
 * reset all state it sets. The breakdown rows are rebuilt on every bind and share one amount
 * column width. The expansion state and background are then chosen from the item's flags.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrderPriceViewHolder
import com.zenberel.delivery.ui.orders.detail.PaymentSectionLineView
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible

/**
 * The full details callback defaults to a no-op, so callers whose items never carry tariff details
 * can omit it.
 */
fun createPriceHeaderAdapterDelegate(
    onExpandedChanged: (Boolean) -> Unit,
    onFullDetailsPressed: (TariffDetails) -> Unit = {}
): AdapterDelegate<List<BaseListAdapter>> {
    return adapterDelegateViewBinding<PriceHeaderViewItem, BaseListAdapter, OrderPriceViewHolder>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            OrderPriceViewHolder.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is PriceHeaderViewItem
        },
        block = {
            binding.container.setExpansionListener(ExpansionListener(onExpandedChanged))
            binding.fullDetailsButton.setOnClickListener(FullDetailsClickListener(this, onFullDetailsPressed))

            bind {
                binding.paymentTitleView.setTextOrHide(item.summary.title)
                binding.paymentView.text = item.summary.value

                val bonus = item.bonus
                binding.bonusTitleView.setTextOrHide(bonus?.title)
                binding.bonusView.text = bonus?.value

                binding.plusSignView.setVisible(item.hasBonus)
                binding.bonusContainer.setVisible(item.hasBonus)
                binding.fullDetailsButton.setVisible(item.hasFullTariffDetails)

                binding.secondaryDescriptionView.setTextOrHide(item.secondaryDescriptionText)

                // Recycled holders still hold the previous item's line views, so the container is
                // cleared first; otherwise rows would pile up across binds.
                binding.fullPaymentDetailsContainer.removeAllViews()
                if (item.fullPaymentSectionLines.isNotEmpty()) {
                    // Create full payment section line views
                    val fullPaymentSectionLineViews = item.fullPaymentSectionLines
                        .map { line ->
                            PaymentSectionLineView(context).apply {
                                amount = line.amount
                                title = line.title
                            }
                        }

                    // All line views must have the same amount width, find the maximum for them.
                    val amountWidth = fullPaymentSectionLineViews
                        .maxOf { it.amountWidth }

                    // For example, if the measured amount widths are 40 and 64, both lines get 64,
                    // so the amounts line up in one column.
                    for (fullPaymentSectionLineView in fullPaymentSectionLineViews) {
                        fullPaymentSectionLineView.setAmountWidth(amountWidth)
                        binding.fullPaymentDetailsContainer.addView(
                            fullPaymentSectionLineView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }

                // hasFullPaymentSection is true only when fullPaymentSectionLines is non-empty.
                // With no lines, the arrow becomes INVISIBLE but keeps its layout space, and the
                // container is forced collapsed whatever the expanded flag says.
                if (item.hasFullPaymentSection) {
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

                // Whenever isSomethingChanged is set, the warning color replaces the item's own
                // background color.
                binding.root.background = if (item.isSomethingChanged) {
                    ColorDrawable(context.getColorCompat(R.color.warning_20))
                } else {
                    ColorDrawable(item.background)
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
