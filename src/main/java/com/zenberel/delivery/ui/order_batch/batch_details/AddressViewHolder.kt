/*
 * Renders one address row of a batch's details list. bind stores the item and fills in the time,
 * the optional buyout and taking amounts and the order title. It greys the three detail texts when
 * the item is dimmed and swaps the row background when the item has history. A tap on the row
 * passes the stored address id to the callback given in the constructor.
 */
package com.zenberel.delivery.ui.order_batch.batch_details

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide

class AddressViewHolder(
    override val containerView: View,
    private val onAddressClicked: (String) -> Unit
) : BaseViewHolder<AddressViewItem>(containerView) {

    init {
        // The listener is attached once and reads whichever item was bound last, so a recycled
        // holder needs no new listener per row.
        getItemView().setOnClickListener(::onAddressClick)
    }

    /**
     * Set only by bind; a tap that arrives before the first bind would read an uninitialized
     * lateinit property and throw.
     */
    private lateinit var data: AddressViewItem

    private fun onAddressClick(view: View) {
        onAddressClicked(data.addressId)
    }

    override fun getItemView(): View = containerView

    override fun bind(data: AddressViewItem) {
        this.data = data

        containerView.findViewById<TextView>(ViewIds.timeView).text = data.time
        // AddressViewItem leaves buyout and taking null when the amount is zero, and that null is
        // what setTextOrHide receives here.
        containerView.findViewById<TextView>(ViewIds.buyoutView).setTextOrHide(data.buyout)
        containerView.findViewById<TextView>(ViewIds.takingView).setTextOrHide(data.taking)
        containerView.findViewById<TextView>(ViewIds.orderTitleView).text = data.orderTitle

        // Only time, buyout and taking switch between secondary and primary color; the order title
        // keeps its layout color.
        @ColorInt val color =
            if (data.isDimmed) getItemView().resources.getColor(R.color.text_secondary)
            else getItemView().resources.getColor(R.color.text_primary)

        containerView.findViewById<TextView>(ViewIds.timeView).setTextColor(color)
        containerView.findViewById<TextView>(ViewIds.buyoutView).setTextColor(color)
        containerView.findViewById<TextView>(ViewIds.takingView).setTextColor(color)

        // Both branches set a background, so a recycled holder never keeps the highlighted
        // background from an earlier item.
        if (data.hasHistory) {
            getItemView().setBackgroundResource(R.drawable.bg_order_batch_details_address_view_holder_highlighted)
        } else {
            getItemView().setBackgroundResource(R.drawable.bg_order_batch_details_address_view_holder)
        }
    }
}
