/*
 * Binds a HelpExtraViewItem's name into the shared list-row layout and reports its string id when
 * the row is tapped.
 */
package com.zenberel.delivery.ui.help.menu.list.extra

import android.view.View
import kotlinx.android.synthetic.main.help_list_item.*
import kotlinx.android.extensions.LayoutContainer
import ru.mibetec.base.ui.adapter.BaseViewHolder

class ExtraViewHolder(
    override val containerView: View,
    private val onExtraClicked: (id: String) -> Unit,
) : BaseViewHolder<HelpExtraViewItem>(containerView), LayoutContainer {

    private lateinit var data: HelpExtraViewItem

    init {
        // The listener is set once but reads data when the tap happens, so a recycled holder
        // reports the id of the item it was last bound to.
        containerView.setOnClickListener { onExtraClicked(data.id) }
    }

    override fun bind(data: HelpExtraViewItem) {
        this.data = data
        nameView.text = data.name
    }
}
