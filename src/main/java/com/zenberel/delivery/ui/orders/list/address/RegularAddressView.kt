/*
 * Builds one address row that inflates its own layout, draws the index badge as an outlined circle
 * in the given colour, and fills the index, name and optional distance texts. All of this happens
 * in `init`, so the row is complete once it is constructed. This class offers no way to change
 * those values afterwards. Child views are looked up through a per-instance cache.
 */
package com.zenberel.delivery.ui.orders.list.address

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.viewDpToPxInt

class RegularAddressView(
    context: Context,
    bgColorInt: Int = context.getColorCompat(R.color.text_secondary),
    index: String,
    name: String,
    distance: CharSequence? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Child views keyed by id. `getOrPut` treats a stored null as absent, so an id missing from
     * the layout is searched again on every lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // The layout must be attached to this view before any lookup. Otherwise `findViewById`
        // finds nothing and the casts below fail.
        LayoutInflater.from(context).inflate(R.layout.order_list_regular_address_view, this, true)
        setPadding(0, viewDpToPxInt(4), 0, viewDpToPxInt(4))
        (findCachedView(ViewIds.indexView) as TextView).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // `this@RegularAddressView` makes the dp conversion and colour lookup use this row
                // rather than the TextView receiver.
                setStroke(this@RegularAddressView.viewDpToPxInt(1), bgColorInt)
                setColor(this@RegularAddressView.context.getColorCompat(R.color.background_front))
            }
            setTextColor(bgColorInt)
        }
        (findCachedView(ViewIds.indexView) as TextView).text = index
        (findCachedView(ViewIds.nameView) as TextView).text = name
        (findCachedView(ViewIds.distanceView) as TextView).setTextOrHide(distance)
    }

    private fun findCachedView(id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) }
}
