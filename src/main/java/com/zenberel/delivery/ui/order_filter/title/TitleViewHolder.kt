/*
 * Binds an OrderFiltersTitleViewItem by writing its title into the row's titleView.
 */
package com.zenberel.delivery.ui.order_filter.title

import android.view.View
import android.widget.TextView

import br.delivery.R.id as ViewIds

import ru.mibetec.base.ui.adapter.BaseViewHolder

class TitleViewHolder(
    override val containerView: View
) : BaseViewHolder<OrderFiltersTitleViewItem>(containerView) {

    override fun getItemView(): View {
        return containerView
    }

    override fun bind(data: OrderFiltersTitleViewItem) {
        // The CharSequence is passed through as is, so any spans in the title are kept.
        containerView.findViewById<TextView>(ViewIds.titleView).text = data.title
    }
}
