/*
 * Draws a section header row. An empty title from the presenter acts as a separator between a
 * contract section and the transactions that follow it.
 */
package com.zenberel.delivery.ui.transactions.holders

import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.ui.transactions.items.SectionHeaderItem
import kotlinx.android.synthetic.main.transactions_date_view_holder.*
import kotlinx.android.extensions.LayoutContainer
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setVisible

class DateViewHolder(private val parent: ViewGroup) : BaseViewHolder<SectionHeaderItem>(parent, R.layout.transactions_date_view_holder), LayoutContainer {

    override val containerView: View get() = itemView

    override fun bind(data: SectionHeaderItem) {
        title.text = data.title
        // Only the text view is hidden for a blank title; the row itself stays in the list as a
        // separator.
        title.setVisible(data.title.isNotBlank())
    }
}
