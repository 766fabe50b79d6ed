/*
 * A LinearLayout that inflates its own status layout into itself and shows a message next to a
 * checkmark icon picked from an achievement status. Child views are found through findCachedView
 * and kept in a map keyed by view id, so repeated showStatus calls skip the view-tree search after
 * the first lookup.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.model.courier.local.models.Achievement

class ProfileUnitStatusView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val views = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_unit_status_view, this)
    }

    fun showStatus(message: String?, status: Achievement.Status) {
        (findCachedView(ViewIds.statusText) as TextView).text = message
        // Only SUCCESS gets the true checkmark; every other status value falls to the false
        // checkmark.
        val iconResId =
            if (status == Achievement.Status.SUCCESS) R.drawable.base_checkmark_true else R.drawable.base_checkmark_false
        (findCachedView(ViewIds.statusIcon) as ImageView).setImageResource(iconResId)
    }

    // Looks up a child view by id; only found views are cached.
    fun findCachedView(id: Int): View? {
        views[id]?.let { return it }
        val view = findViewById<View>(id) ?: return null
        views[id] = view
        return view
    }
}
