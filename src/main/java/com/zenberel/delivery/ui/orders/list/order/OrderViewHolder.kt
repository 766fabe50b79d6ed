/*
 * Renders one order card of the orders list. The delegate claims OrderViewItem entries and wires
 * click and long-click to callbacks keyed by order id. Because holders are reused, every bind
 * rewrites all card fields from the current item. Payment method, vehicle tag and abandon status
 * map to icons through extension helpers, and optional rules and notes go through text-or-hide
 * helpers. Address rows are rebuilt on each bind as custom views chosen by address kind, and
 * buildHighlightedAmount styles amounts inside rule templates.
 */
package com.zenberel.delivery.ui.orders.list.order

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListOrderViewHolderBinding
import com.zenberel.delivery.ui.orders.list.address.RegularAddressView
import com.zenberel.delivery.ui.orders.list.address.SkippedAddressView
import com.zenberel.delivery.ui.orders.list.address.SubwayAddressView
import com.zenberel.delivery.ui.orders.orderAbandonIcon
import com.zenberel.delivery.ui.orders.paymentMethodIcon
import com.zenberel.delivery.ui.orders.vehicleTagIcon
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.TypefaceSpan
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible

/**
 * Both callbacks receive the order id of the clicked item, not its position.
 */
fun orderDelegateAdapter(
    onOrderClicked: (String) -> Unit,
    onOrderLongClicked: (String) -> Boolean
) = adapterDelegateViewBinding<OrderViewItem, BaseListAdapter, OrdersListOrderViewHolderBinding>(
    { layoutInflater, root ->
        OrdersListOrderViewHolderBinding.inflate(layoutInflater, root, false)
    },
    { item, _, _ -> item is OrderViewItem },
) {
    // Listeners are set once when the holder is created, but item is read at click time, so they
    // report the order currently bound.
    binding.root.setOnClickListener {
        onOrderClicked(item.orderId)
    }

    // The Boolean returned by the callback tells the view whether the long click was consumed.
    binding.root.setOnLongClickListener {
        onOrderLongClicked(item.orderId)
    }

    bind {
        // Both branches set visibility so that a recycled holder never keeps the checkbox from a
        // previous item. The checked state is only written while the checkbox is shown.
        if (item.isSelectionModeEnabled) {
            binding.selectedCheckbox.visibility = View.VISIBLE
            binding.selectedCheckbox.isChecked = item.isSelected
        } else {
            binding.selectedCheckbox.visibility = View.GONE
        }

        binding.earningsView.text = item.payment
        binding.earningsView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            item.paymentMethod.paymentMethodIcon(),
            0
        )

        binding.summaryView.text = item.summary
        binding.orderIdView.text = item.orderIdLabel

        binding.transportTypeIconView.setImageResource(
            item.vehicleTag.vehicleTagIcon()
        )

        binding.timeView.text = item.timeInterval
        binding.timeView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            item.orderAbandonStatus.orderAbandonIcon(),
            0
        )
        // Rules are turned into styled text only when present; otherwise null is passed to
        // setTextOrHide.
        binding.holdingView.setTextOrHide(item.holdingRules?.let { buildHighlightedAmount(context, it) })
        binding.buyoutView.setTextOrHide(item.buyoutRules?.let { buildHighlightedAmount(context, it) })
        binding.motoboxView.setTextOrHide(item.motoboxRules)
        binding.noteView.setHtmlTextOrHide(item.note)
        binding.houseToHouseView.setHtmlTextOrHide(item.houseToHouseMeetingsText)

        // Without this, a recycled holder would keep the previous item's address views and add the
        // new ones after them.
        binding.addressesContainer.removeAllViews()

        item.addresses.forEach {
            // Regular addresses carry a subway color, and subway addresses carry a color plus
            // extra text. Views are added in the order of item.addresses.
            val addressView = when (it) {
                is OrderViewItem.AddressItem.Regular -> {
                    RegularAddressView(
                        context,
                        it.subwayColor,
                        it.index,
                        it.address,
                        it.distance
                    )
                }
                is OrderViewItem.AddressItem.Subway -> {
                    SubwayAddressView(
                        context,
                        it.color,
                        it.index,
                        it.text,
                        it.address,
                        it.distance
                    )
                }
                // OmittedItem is a single object, so it is matched by equality and yields a
                // placeholder view with no data.
                OrderViewItem.AddressItem.OmittedItem -> {
                    SkippedAddressView(context)
                }
            }
            // Each address row fills the container's width and takes the height of its content.
            binding.addressesContainer.addView(
                addressView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        binding.dimView.apply {
            setVisible(item.isDimmed)
        }

        // History takes priority over the contract flag. If both are true, the root gets
        // warning_20. A contract order without history shares the highlighted drawable but gets
        // background_back.
        if (item.hasHistory) {
            binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
            binding.root.setBackgroundColor(context.getColorCompat(R.color.warning_20))
        } else {
            if (item.isContractOrder) {
                binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
                binding.root.setBackgroundColor(context.getColorCompat(R.color.background_back))
            } else {
                binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder)
                binding.root.setBackgroundColor(context.getColorCompat(R.color.background_front))
            }
        }
    }
}

/**
 * Puts the amount into the template and styles it with the bold font and the primary text color.
 */
private fun buildHighlightedAmount(context: Context, labeledMoney: OrderViewItem.LabeledMoney): CharSequence {
    val amount = labeledMoney.amount
    // For example, template "Hold {amount} until delivery" with amount "500 ₽" gives "Hold 500 ₽
    // until delivery".
    val text = labeledMoney.template.replace(
        oldValue = "{amount}",
        newValue = amount,
    )

    val spannableStringBuilder = SpannableStringBuilder(text)
    // If the template has no placeholder and the amount text does not occur, the plain text is
    // returned unstyled.
    if (text.contains(amount).not()) {
        return spannableStringBuilder
    }

    // This finds the first occurrence of the amount. In the example, amountStart is 5 and
    // amountEnd is 5 + 5 = 10.
    val amountStart = text.indexOf(amount)
    val amountEnd = amountStart + amount.length

    // getFont returns null when the font cannot be loaded, and the !! turns that into an
    // exception.
    val typeface = ResourcesCompat.getFont(context, R.font.ping_bold)!!

    val foregroundColorSpan = ForegroundColorSpan(
        context.getColorCompat(R.color.text_primary)
    )

    spannableStringBuilder.setSpan(
        foregroundColorSpan,
        amountStart,
        amountEnd,
        0
    )

    val typefaceSpan = TypefaceSpan(typeface)

    // Both spans cover the same range, so the amount gets the primary color and the bold font
    // together.
    spannableStringBuilder.setSpan(
        typefaceSpan,
        amountStart,
        amountEnd,
        0
    )

    return spannableStringBuilder
}
