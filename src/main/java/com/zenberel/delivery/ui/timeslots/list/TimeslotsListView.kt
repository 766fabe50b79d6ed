/*
 * Commands the presenter sends to the timeslots screen: the list with an optional header, the
 * title, the onboarding hint, the reset warning and the loading overlay.
 */
package com.zenberel.delivery.ui.timeslots.list

import com.zenberel.delivery.ui.timeslots.list.header.SlotSection
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem

/**
 * Вью для фрагмента отображения слотов на выбранную дату
 *
 */
interface TimeslotsListView {

    fun showTimeslots(section: SlotSection?, hint: String, items: List<TimeslotListItem>)

    fun showTitle(title: String)

    fun showOnboarding()

    fun showFilterResetWarning()

    fun showLoading()
}
