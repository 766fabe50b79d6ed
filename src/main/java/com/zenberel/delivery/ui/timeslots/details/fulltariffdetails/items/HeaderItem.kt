/*
 * Holds one section heading for the list: either the formatted title or the default title.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class HeaderItem(
    val title: CharSequence
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.full_tariff_details_header_id
}
