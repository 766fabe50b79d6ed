/*
 * Holds one tariff row for the list: its mark and the row text, already formatted by the
 * presenter.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class DottedItem(
    val sign: CharSequence,
    val text: CharSequence
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.full_tariff_details_dotted_id
}
