/*
 * Shows a title row. Its text view is switched to a medium-weight font once at creation, and after
 * that each bind only replaces the title text.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.TitleItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class MediumTextViewHolder(
    override val containerView: View
) : BaseViewHolder<TitleItem>(containerView) {

    private var item: TitleItem? = null

    init {
        // The font is applied here and not in bind, so recycled rows keep it without looking it up
        // again.
        containerView.findViewById<TextView>(ViewIds.title).typeface =
            ResourcesCompat.getFont(context, R.font.ping_medium)
    }


    override fun bind(data: TitleItem) {
        item = data
        containerView.findViewById<TextView>(ViewIds.title).text = data.title
    }
}
