/*
 * Shows one help section row: bind stores the item, sets the section name and turns the arrow to
 * 180 degrees when expanded or 0 when collapsed. A click anywhere on the row passes the stored id
 * to the callback.
 */
package com.zenberel.delivery.ui.help.menu.section

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class HelpSectionViewHolder(override val containerView: View, onSectionClicked: (id: Long) -> Unit) :
    BaseViewHolder<HelpSectionViewItem>(containerView) {

    /**
     * Set only by bind, so a click before the first bind would read an uninitialized property.
     */
    private lateinit var data: HelpSectionViewItem
    private val onSectionClicked = onSectionClicked

    init {
        containerView.setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        onSectionClicked.invoke(data.id)
    }

    override fun bind(data: HelpSectionViewItem) {
        this.data = data

        containerView.findViewById<TextView>(ViewIds.sectionNameTextView).text = data.name
        if (data.isExpanded) containerView.findViewById<ImageView>(ViewIds.expandArrowImageView).rotation = 180f
        else containerView.findViewById<ImageView>(ViewIds.expandArrowImageView).rotation = 0f
    }

}
