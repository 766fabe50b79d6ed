/*
 * Binds the "no subsidies" row, showing its title and checkbox and passing toggles to a listener
 * that takes only the checked flag. The flow matches GovernmentSubsidyViewHolder, but this holder
 * keeps only the bound isActive in a field rather than the whole item.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.viewholders

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.NoSubsidiesItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import java.util.LinkedHashMap

/**
 * The no subsidies item view
 *
 * @property containerView View holder root view
 * @property onCheckedChanged Item selection listener
 *
 * @constructor Construct the view holder
 */
class NoSubsidiesViewHolder(
    override val containerView: View,
    private val onCheckedChanged: (Boolean) -> Unit,
) : BaseViewHolder<NoSubsidiesItem>(containerView) {

    /**
     * Holds the last bound isActive. It starts false, so a row tap before any bind reports true.
     * The checkbox listener does not update it, so row taps keep inverting the bound value until
     * the next bind.
     */
    private var checked = false
    private var suppressCallbacks = false

    // Views already looked up by id
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        containerView.setOnClickListener(::onContainerClick)
        findCachedView<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(::onCheckChanged)
    }

    private fun onContainerClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onCheckedChanged(!checked)
    }

    private fun onCheckChanged(@Suppress("UNUSED_PARAMETER") view: CompoundButton, checked: Boolean) {
        if (!suppressCallbacks) {
            onCheckedChanged(checked)
        }
    }

    override fun bind(data: NoSubsidiesItem) {
        // The flag is raised before isChecked is set, so the listener call that setting triggers
        // is ignored. It is cleared afterwards so real taps are reported.
        suppressCallbacks = true
        findCachedView<TextView>(ViewIds.titleView).text = data.title
        checked = data.isActive
        findCachedView<CheckBox>(ViewIds.checkBox).isChecked = data.isActive
        suppressCallbacks = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = containerView.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
