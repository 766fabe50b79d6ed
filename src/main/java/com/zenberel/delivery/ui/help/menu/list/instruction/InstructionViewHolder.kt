/*
 * Binds a HelpInstructionViewItem's name into the list-row layout, sets its left padding from its
 * level, and reports its id on tap.
 */
package com.zenberel.delivery.ui.help.menu.list.instruction

import android.view.View
import br.delivery.R
import kotlinx.android.synthetic.main.help_list_item.*
import kotlinx.android.extensions.LayoutContainer
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setPaddings

class InstructionViewHolder(
    override val containerView: View,
    private val onInstructionClicked: (instructionId: Long) -> Unit,
) : BaseViewHolder<HelpInstructionViewItem>(containerView), LayoutContainer {

    private lateinit var data: HelpInstructionViewItem

    /**
     * Read once per holder; getDimension returns pixels as a float, and toInt drops the fraction.
     */
    private val screenMargin = containerView.resources.getDimension(R.dimen.screen_margin).toInt()

    init {
        containerView.setOnClickListener { onInstructionClicked(data.id) }
    }

    override fun bind(data: HelpInstructionViewItem) {
        this.data = data
        nameView.text = data.name
        // Left padding is set on every bind, so a recycled row never keeps indentation from a
        // second-level item. A top-level row gets just screenMargin, and a second-level row gets
        // screenMargin plus dpToPxInt(32).
        nameView.setPaddings(
            left = screenMargin + if (data.isSecondLevel) dpToPxInt(32) else 0,
        )
    }
}
