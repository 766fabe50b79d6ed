/*
 * Presenter for a filter screen over one day's timeslots. It keeps a working TimeslotFilter,
 * seeded from the repository's saved filter, and writes it back only when apply is clicked. Every
 * assignment of the filter goes through an observable delegate that refreshes the apply-button
 * count, the group checkboxes and the title. Handlers that change groups or time also recompute
 * the shown points. The map's area-or-points state is pushed once per attach or reset, guarded by
 * a pending flag, and several handlers use view!! so they must run while a view is attached.
 */
package com.zenberel.delivery.ui.timeslots.filter

import br.delivery.R
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import com.zenberel.delivery.ui.timeslots.filter.checkbox.CheckBoxFilter
import kotlin.properties.Delegates
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.location.VisibleArea
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils

class FilterPresenter(
    private val day: LocalDate,
    private val formatter: DateFormatter,
    private val provider: TimeslotsRepository,
    private val resources: TranslationResolver
) : AttachablePresenter<FilterView>() {
    /**
     * Starts from the saved filter without firing the callback; each later assignment re-renders
     * the apply button, the groups and the title.
     */
    private var filter: TimeslotFilter by Delegates.observable(provider.getSavedFilter()) { _, _, _ ->
        updateApplyButton()
        updateGroups()
        updateTitle()
    }

    /**
     * Setting a non-null area folds it into the filter's area field; null is ignored.
     */
    private var currentVisibleArea: VisibleArea? by Delegates.observable<VisibleArea?>(null) { _, _, area ->
        if (area != null) {
            filterPointsByArea(area)
        }
    }

    /**
     * Snapshot taken at construction and not reloaded on reset.
     */
    private var geoKeyPoints: List<GeoKeyPoint> = provider.geoKeyPointsNow
    /**
     * One-shot guard for updateVisibleAreaOrPoints; onReset sets it back to true.
     */
    private var initialStatepending = true

    private fun updateTitle() {
        val interval = filter.interval
        // No interval means the whole day is shown.
        val title = interval?.let {
            "${formatter.formatTime(interval.since)} – ${formatter.formatTime(interval.until)}"
        } ?: allDayRangeText()
        view?.setTitle(title)
    }

    private fun updateTimeslots() {
        // Keeps open slots that match the filter, then collects the geo key points each slot
        // starts from. For example, slots starting at points {1,2} and {2,3} show 1, 2 and 3 once
        // each. A missing schedule or timeslot list shows nothing.
        provider.getDaySchedule(day)?.timeslots?.filter {
            filter.matchesSlot(it) && !it.isBooked && !it.isCancelled
        }?.map { slot ->
            geoKeyPoints.filter { it.id in slot.startKeyPointIds }
        }?.flatten()?.distinct()?.let {
            view!!.showTimeslots(it)
        }
    }

    @JvmName("assignFilter") private fun setFilter(value: TimeslotFilter) {
        filter = value
    }

    private fun setVisibleAreaInternal(area: VisibleArea) {
        currentVisibleArea = area
    }

    private fun allDayRangeText(): String {
        return "${formatter.formatTime(LocalTime(0, 0))} - ${formatter.formatTime(LocalTime(23, 59))}"
    }

    /**
     * The when has no else, so every FilterGroup value needs its own branch here.
     */
    private fun createGroupItem(group: FilterGroup): CheckBoxFilter {
        return CheckBoxFilter(
            title = resources.getString(
                when (group) {
                    FilterGroup.DEDICATED -> R.string.timeslots_filter_panel_group_dedicated
                    FilterGroup.SHARED -> R.string.timeslots_filter_panel_group_shared
                }
            ),
            group = group,
            checked = group in filter.groups
        )
    }

    private fun filterPointsByArea(area: VisibleArea) {
        // With 5 points and 3 inside, the area is kept. With all 5 inside, or with no points at
        // all (0 == 0), the area is cleared to null.
        val pointsInside = geoKeyPoints.filter { area.containsPoint(it.point) }
        val newGeoKeyPointIds = pointsInside.map { it.id }.toHashSet()
        // An area that covers every point does not restrict the filter
        val newArea = if (newGeoKeyPointIds.size == geoKeyPoints.size) null else area
        setFilter(
            filter.copy(
                area = newArea
            )
        )
    }

    private fun updateApplyButton() {
        // Counts with the working filter rather than the saved one, so the button shows the result
        // before it is applied.
        val text = provider.getCount(day, filter).let { count ->
            if (count == 0) {
                // Zero gets its own string instead of a plural form.
                resources.getString(R.string.timeslots_filter_apply_filter_btn_empty)
            } else {
                val shiftsText = PluralUtils.formatCountWithPlural(
                    count,
                    R.string.shifts_1_accusative,
                    R.string.shifts_2_4_accusative,
                    R.string.shifts_5_0_accusative
                )
                resources.getStringFormatted(R.string.timeslots_filter_apply_filter_btn, shiftsText)
            }
        }

        view?.setApplyButtonText(text)
    }

    private fun updateGroups() {
        view?.showGroups(FilterGroup.values().map { createGroupItem(it) })
    }

    private fun updateVisibleAreaOrPoints() {
        // Runs once; later calls return until onReset re-arms the flag.
        if (initialStatepending.not()) {
            return
        }
        initialStatepending = false
        val area = filter.area

        // Without an area the map shows all points; otherwise it restores the filter's area.
        if (area == null) {
            view!!.showGeoKeyPoints(geoKeyPoints)
        } else {
            view!!.showVisibleArea(area)
        }
    }

    fun onApplyClicked() {
        provider.setFilter(filter)
        view!!.closeScreen()
    }

    fun onTimeRangeClicked() {
        // With no interval, the picker opens at midnight to midnight.
        val interval = filter.interval ?: run {
            val zero = LocalTime.MIDNIGHT
            TimeslotFilter.TimeInterval(zero, zero)
        }
        view!!.setTimeRange(
            since = interval.since,
            until = interval.until
        )
    }

    fun onGroupToggled(group: FilterGroup, checked: Boolean) {
        // The only selected group cannot be removed, and re-rendering the groups puts its checkbox
        // back.
        if (filter.groups.size == 1 && group in filter.groups) {
            updateGroups()
            return
        }
        setFilter(
            filter.copy(
                groups = if (checked) {
                    filter.groups + group
                } else {
                    filter.groups - group
                }
            )
        )
        // The filter's delegate does not refresh the timeslot points, so they are recomputed here.
        updateTimeslots()
    }

    fun onTimeRangeSelected(since: LocalTime, until: LocalTime) {
        setFilter(
            filter.copy(
                interval = TimeslotFilter.TimeInterval(since, until)
            )
        )
        updateTimeslots()
    }

    fun onReset() {
        // Order matters: the saved filter is reloaded before the flag is re-armed, so the map
        // state comes from the reloaded area.
        provider.invalidate()
        setFilter(provider.getSavedFilter())
        initialStatepending = true
        updateVisibleAreaOrPoints()
        updateTimeslots()
    }

    /**
     * Pushes the full screen state once the view is set, which the view!! calls rely on.
     */
    override fun onViewAttached(view: FilterView) {
        super.onViewAttached(view)
        updateGroups()
        updateVisibleAreaOrPoints()
        updateApplyButton()
        updateTitle()
        updateTimeslots()
    }

    fun onAreaSelected(area: VisibleArea) {
        // Updates the filter and its dependent UI through the delegates; the timeslot points are
        // not recomputed here.
        setVisibleAreaInternal(area)
    }
}
