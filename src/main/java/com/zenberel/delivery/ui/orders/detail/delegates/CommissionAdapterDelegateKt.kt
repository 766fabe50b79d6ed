/*
 * Builds the list adapter delegate that shows a CommissionViewItem in an
 * OrderInformationCommissionBinding view: an expandable card with a header, a grid of amount and
 * comment rows, a hint and two buttons. The two click listeners and the expansion-state variables
 * are created once per view holder. Each bind restores the expansion state, rebuilds the grid from
 * item.rows and sets the texts and visibility. The listeners keep the holder, not an item, so a
 * click always acts on whichever item is bound at that moment.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.Typeface
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrderInformationCommissionBinding
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.resourcesDpToPxInt
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisible

/**
 * Matches any list element that is a CommissionViewItem. The details grid gets two TextViews per
 * row on every bind.
 */
fun createCommissionAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> {
    return adapterDelegateViewBinding<CommissionViewItem, BaseListAdapter, OrderInformationCommissionBinding>(
        { inflater, parent ->
            OrderInformationCommissionBinding.inflate(
                inflater,
                parent,
                false
            )
        },
        { item, _, _ -> item is CommissionViewItem },
        block = {
            val addBankCardListener = PaymentTargetClickListener(this)
            val paymentOptionsListener = DocumentLinkClickListener(this)

            // Keeps the user's expansion choice across rebinds of the same item
            var isExpandedByUser: Boolean? = null
            var expansionItem: CommissionViewItem? = null

            bind {
                // The listener is detached before isExpanded is assigned, so the assignment below
                // cannot reach the previous listener and be stored as a user choice.
                val cardView = binding.containerView
                cardView.setExpansionListener(null)
                // The comparison uses equals. Rebinding an equal item keeps the user's last expand
                // or collapse. A different item clears the choice, so its own expanded flag
                // applies again.
                if (expansionItem != item) {
                    isExpandedByUser = null
                    expansionItem = item
                }
                // A stored user choice wins over the item's flag. For example, if the user
                // collapsed the card and the same item is rebound with expanded = true, the card
                // stays collapsed.
                cardView.isExpanded = isExpandedByUser
                    ?: item.expanded
                cardView.setExpansionListener { isExpanded ->
                    isExpandedByUser = isExpanded
                }
                // The selected state marks the card when the item reports a change.
                cardView.isSelected = item.isSomethingChanged

                binding.header.setCheckState(item.state)

                // Details
                val inflater = LayoutInflater.from(context)
                // Holders are recycled, so the cells from the previous bind must be removed first;
                // otherwise rows would pile up on each bind.
                binding.details.removeAllViews()
                // Each row adds an amount cell, then a comment cell, so three rows give six
                // TextViews. Only total-amount rows get the 8 dp bottom margin, on both of their
                // cells.
                item.rows.forEach { itemRow ->
                    val bottomMargin = if (itemRow.isTotalAmount) context.resources.resourcesDpToPxInt(8) else 0
                    (inflater.inflate(
                        R.layout.order_information_item_comission_cell,
                        binding.details,
                        false
                    ) as TextView).apply {
                        text = itemRow.amount
                        gravity = Gravity.END
                        typeface =
                            if (itemRow.isBoldAmount) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                        layoutParams = GridLayout.LayoutParams().apply {
                            // Int.MIN_VALUE leaves the start column undefined, so GridLayout
                            // places the cell automatically. Weight 0 keeps the amount at its own
                            // width.
                            columnSpec = GridLayout.spec(
                                Int.MIN_VALUE,
                                GridLayout.FILL,
                                0f
                            )
                            this.bottomMargin = bottomMargin
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }.also {
                        binding.details.addView(it)
                    }
                    (inflater.inflate(
                        R.layout.order_information_item_comission_cell,
                        binding.details,
                        false
                    ) as TextView).apply {
                        text = itemRow.comment
                        gravity = Gravity.START
                        typeface = Typeface.DEFAULT
                        layoutParams = GridLayout.LayoutParams().apply {
                            // Weight 1 lets the comment column take the width left over after the
                            // amount cells.
                            columnSpec = GridLayout.spec(
                                Int.MIN_VALUE,
                                GridLayout.FILL,
                                1f
                            )
                            this.bottomMargin = bottomMargin
                            marginStart = context.resources.resourcesDpToPxInt(4)
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }.also {
                        binding.details.addView(it)
                    }
                }

                // Hints
                binding.hint.setHtmlTextOrHide(item.hint)
                // The button text comes from item.button, which may be null;
                // PaymentTargetClickListener still dereferences item.button on click.
                binding.addBankCardButton.setHtmlTextOrHide(
                    item.button?.text
                )
                // The same listener instances are reattached on every bind. They read holder.item
                // when clicked, not the item captured here.
                binding.addBankCardButton.setOnClickListener(addBankCardListener)

                // Payment options
                binding.paymentOptionsButton.setVisible(item.payInstructionsLink != null)
                binding.paymentOptionsButton.setOnClickListener(paymentOptionsListener)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
