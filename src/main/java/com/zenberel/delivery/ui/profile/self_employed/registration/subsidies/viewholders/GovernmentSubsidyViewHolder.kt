/*
 * Binds one GovernmentSubsidyItem to a title and a checkbox, and reports toggles to the listener
 * as (subsidyId, checked). Tapping the row sends the inverse of the bound isActive, while tapping
 * the checkbox sends the box's new state. A flag mutes the listener calls caused by bind's own
 * updates.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.viewholders

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidyItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import java.util.LinkedHashMap

/**
 * The government subsidy item view
 *
 * @property containerView View holder root view
 * @property onCheckedChanged Item selection listener
 *
 * @constructor Construct the view holder
 */
class GovernmentSubsidyViewHolder(
    override val containerView: View,
    private val onCheckedChanged: (Long, Boolean) -> Unit,
) : BaseViewHolder<GovernmentSubsidyItem>(containerView) {

    /**
     * Assigned only in bind, so a row click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: GovernmentSubsidyItem
    /**
     * True while bind sets isChecked, so the checkbox listener does not echo the bound value back
     * as a user change.
     */
    private var suppressCallbacks = false

    // Views already looked up by id
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        containerView.setOnClickListener(::onContainerClick)
        findCachedView<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(::onCheckChanged)
    }

    private fun onContainerClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onCheckedChanged(data.subsidyId, !data.isActive)
    }

    private fun onCheckChanged(@Suppress("UNUSED_PARAMETER") view: CompoundButton, checked: Boolean) {
        if (!suppressCallbacks) {
            onCheckedChanged(data.subsidyId, checked)
        }
    }

    override fun bind(data: GovernmentSubsidyItem) {
        suppressCallbacks = true
        this.data = data
        findCachedView<TextView>(ViewIds.titleView).text = data.title
        findCachedView<CheckBox>(ViewIds.checkBox).isChecked = data.isActive
        suppressCallbacks = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // Lookups that return null are not cached, so a missing id is searched again on each call.
        // The cast to T is unchecked.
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
