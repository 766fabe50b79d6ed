/*
 * Binds one abandon reason to a row with a radio button and reports the reason's id to the
 * adapter's callback when either the row or the button is activated. Views are fetched through
 * findCachedViewById, which fills viewCache on first lookup.
 */
package com.zenberel.delivery.ui.order_batch.abandon.reason.item

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class AbandonReasonViewHolder(
    override val containerView: View,
    private val onAbandonReasonClicked: (reasonId: Long) -> Unit
) : BaseViewHolder<AbandonReasonViewItem>(containerView) {

    // Views already looked up by id, so repeated lookups skip findViewById
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Listeners are set again on every bind because holders are reused, and each new lambda
     * captures the current data in place of the previous row's.
     */
    override fun bind(data: AbandonReasonViewItem) {
        itemView.setOnClickListener { onReasonClick(data, it) }
        (findCachedViewById(ViewIds.reasonRadioButton) as RadioButton).text = data.name
        // A no-op listener while the checked state is restored, so restoring it reports no click
        (findCachedViewById(ViewIds.reasonRadioButton) as RadioButton)
            .setOnCheckedChangeListener(::onCheckChanged)
        (findCachedViewById(ViewIds.reasonRadioButton) as RadioButton).isChecked = data.isSelected
        (findCachedViewById(ViewIds.reasonRadioButton) as RadioButton)
            .setOnCheckedChangeListener { button, isChecked -> onRadioChecked(data, button, isChecked) }
    }

    private fun onReasonClick(data: AbandonReasonViewItem, view: View) {
        onAbandonReasonClicked(data.id)
    }

    /**
     * Reports the same id as a row click, so a tap on the row or a checked change of the button
     * both select this reason.
     */
    private fun onRadioChecked(data: AbandonReasonViewItem, button: CompoundButton, isChecked: Boolean) {
        onAbandonReasonClicked(data.id)
    }

    private fun onCheckChanged(button: CompoundButton, isChecked: Boolean) {

    }

    /**
     * A view that is not found returns null and is not cached, so it is searched for again on the
     * next call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = itemView.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
