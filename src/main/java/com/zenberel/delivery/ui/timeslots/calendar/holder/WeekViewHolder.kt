/*
 * Binds a WeekItem into the row's WeekView. The day-click callback is wired once when the holder
 * is built, and each bind sets the week start and then sends each Day to the WeekView show method
 * that matches its subtype.
 */
package com.zenberel.delivery.ui.timeslots.calendar.holder

import android.view.View

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithPossibleEvents
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithScheduledEvents
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithoutEvents
import com.zenberel.delivery.ui.timeslots.calendar.model.WeekItem
import com.zenberel.delivery.ui.timeslots.calendar.views.WeekView

import org.joda.time.LocalDate

import ru.mibetec.base.ui.adapter.BaseViewHolder

class WeekViewHolder(
    override val containerView: View,
    onDayClicked: (LocalDate) -> Unit
) : BaseViewHolder<WeekItem>(containerView) {

    private var currentItem: WeekItem? = null

    init {
        // Set once per holder rather than in bind, so a recycled holder keeps the same callback
        // for whatever week it later shows.
        containerView.findViewById<WeekView>(ViewIds.weekView).setOnDayClicked(onDayClicked)
    }

    override fun getItemView(): View {
        return containerView
    }

    override fun bind(data: WeekItem) {
        currentItem = data
        containerView.findViewById<WeekView>(ViewIds.weekView).setWeekStart(data.weekStart)
        // Days are pushed in the order of data.days, and each one's date is passed with it.
        data.days.forEach { day ->
            when (day) {
                is DayWithScheduledEvents -> containerView.findViewById<WeekView>(ViewIds.weekView).showScheduledDay(day.day, day.events)
                is DayWithPossibleEvents -> containerView.findViewById<WeekView>(ViewIds.weekView).showAddButtonDay(day.day, day.addButtonTitle)
                is DayWithoutEvents -> containerView.findViewById<WeekView>(ViewIds.weekView).showEmptyDay(day.day, day.emptyMessage)
            }
        }
    }
}
