/*
 * Receives the finished, already formatted item list for the full tariff details screen.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface FullTariffDetailsView {
    fun showItems(items: List<BaseListAdapter>)
}
