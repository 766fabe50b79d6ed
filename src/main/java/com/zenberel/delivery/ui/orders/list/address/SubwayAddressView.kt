/*
 * Builds one subway-style address row. The data constructor first delegates to the attribute
 * constructor, which inflates the layout and sets padding. It then styles the index badge as an
 * outlined circle, tints the name's background and fills the index, name, HTML address and
 * distance. Child views are found through a per-instance cache.
 */
package com.zenberel.delivery.ui.orders.list.address

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.viewDpToPxInt

class SubwayAddressView : FrameLayout {

    /**
     * Runs after `this(context)`, so the layout and `viewCache` already exist when its body runs.
     */
    constructor(
        context: Context,
        bgColorInt: Int,
        index: String,
        name: String,
        address: String? = null,
        distance: CharSequence? = null
    ) : this(context) {
        (findCachedView(ViewIds.indexView) as TextView).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(this@SubwayAddressView.viewDpToPxInt(1), bgColorInt)
                setColor(this@SubwayAddressView.context.getColorCompat(R.color.background_front))
            }
            setTextColor(bgColorInt)
        }
        (findCachedView(ViewIds.nameView) as TextView).background.setTint(bgColorInt)
        (findCachedView(ViewIds.indexView) as TextView).text = index
        (findCachedView(ViewIds.nameView) as TextView).text = name
        (findCachedView(ViewIds.addressView) as TextView).setHtmlTextOrHide(address)
        (findCachedView(ViewIds.distanceView) as TextView).setTextOrHide(distance)
    }

    /**
     * This is the only constructor that inflates the layout. Both XML inflation and the data
     * constructor reach this point.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.order_list_subway_address_view, this, true)
        setPadding(0, viewDpToPxInt(4), 0, viewDpToPxInt(4))
    }

    /**
     * This initializer runs right after `super(...)` returns and before any constructor body.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    private fun findCachedView(id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) }
}
