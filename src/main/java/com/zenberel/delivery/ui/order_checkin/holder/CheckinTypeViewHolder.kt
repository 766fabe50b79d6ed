/*
 * Binds one CheckinType to a list row. bind points the row's click at the callback and fills in
 * the title and icon. findChildView finds child views through the item view and keeps them in
 * viewCache by id.
 */
package com.zenberel.delivery.ui.order_checkin.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_checkin.type.CheckinType
import ru.mibetec.base.ui.adapter.BaseViewHolder

class CheckinTypeViewHolder(
    override val containerView: View,
    private val onCheckinTypeClicked: (CheckinType) -> Unit) : BaseViewHolder<CheckinType>(containerView) {

    // Child views already looked up, keyed by view id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The clicked view is ignored, so only the bound item reaches the callback.
     */
    private fun handleClick(data: CheckinType, view: View) {
        onCheckinTypeClicked.invoke(data)
    }

    override fun getItemView(): View {
        return containerView
    }

    /**
     * Each bind replaces the click listener, so a recycled holder reports the item bound last. The
     * casts expect every id to exist as that widget type.
     */
    override fun bind(data: CheckinType) {
        (findChildView(ViewIds.checkinTypeLayout) as LinearLayout).setOnClickListener { handleClick(data, it) }

        (findChildView(ViewIds.checkinTypeTitle) as TextView).setText(data.titleResId)

        (findChildView(ViewIds.checkinTypeIcon) as ImageView).setImageDrawable(ContextCompat.getDrawable(getItemView().context, data.iconResId))

    }

    fun findChildView(id: Int): View? {
        var view = viewCache[id]
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // every call.
        if (view == null) {
            view = getItemView().findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
