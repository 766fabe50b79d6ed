/*
 * Wraps the surge-pricing title text, and the secondary constructor formats the surge value into a
 * translated template. Unlike the other items here, it is a plain class rather than a data class.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import br.delivery.R
import app.di.locale.TranslationResolver
import ru.mibetec.base.ui.adapter.BaseListAdapter

class SurgePricingItem(
    val text: CharSequence
) : BaseListAdapter() {

    constructor(surgePricing: Int, resources: TranslationResolver) : this(
        resources.getStringFormatted(R.string.surge_pricing_title, surgePricing)
    )

    override fun getItemCount(): Int = R.id.surge_pricing_view_item
}
