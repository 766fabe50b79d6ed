/*
 * Shows the fixed skipped-address icon with 4dp vertical padding. It is fully set up in `init`, so
 * it needs no arguments beyond the usual view ones.
 */
package com.zenberel.delivery.ui.orders.list.address

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import br.delivery.R
import ru.mibetec.base.utils.viewDpToPxInt

class SkippedAddressView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_order_list_skipped_address)
        // Keeps the image's aspect ratio and aligns it to the start and top of the view.
        scaleType = ImageView.ScaleType.FIT_START
        setPadding(0, viewDpToPxInt(4), 0, viewDpToPxInt(4))
    }
}
