/*
 * Builds the list of timeslots for one day by merging the user's contracts (booked, cancelled,
 * finished) with free slots paired to geo key points, then narrows the free slots with the saved
 * filter. onViewAttached checks the filter against the current country and region, loads the day's
 * schedule and renders once. It then subscribes to geo key point and filter changes and adds a
 * schedule update listener, and each of these leads back to refreshTimeslotsList. The dayGroups
 * field is the state shared between them: it is reloaded on attach and after each completed
 * schedule update. applyFilterReset and reload change the filter only through the repository.
 */
package com.zenberel.delivery.ui.timeslots.list

import app.di.locale.TranslationResolver
import app.core.di.RegionProvider
import br.delivery.R
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.DayTimeslots
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotContract
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.formatDetailsPayment
import com.zenberel.delivery.ui.timeslots.list.header.SlotSection
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.observeOnMainSingle
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFilterDedicatedAppliedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFilterSharedAppliedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFilterStartIntervalAppliedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFilterStartPointAppliedEvent
import ru.mibetec.model.analytics.events.TimeslotEvents
import ru.mibetec.model.shared.contracts.ContractStatus
import ru.mibetec.model.vehicle.local.VehicleType

class TimeslotsListPresenter(
    private val day: LocalDate,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val formatter: DateFormatter,
    private val provider: TimeslotsRepository,
    private val resources: TranslationResolver,
    private val types: List<VehicleType>,
    private val countryProviderContract: CountryProvider,
    private val regionProviderContract: RegionProvider
) : AttachablePresenter<TimeslotsListView>() {

    /**
     * Captured once, at construction. Groups and reset values are compared against it, while
     * interval and area count as active simply when they are non-null.
     */
    private val defaultFilter = provider.filter

    /**
     * Replaced on attach and after each completed update, so a refresh caused by a key point or
     * filter change reuses the last loaded schedule.
     */
    private var dayGroups: DayTimeslots? = provider.getDaySchedule(day)

    /**
     * Registered with the schedule on attach and removed on detach. Only a completed update
     * reloads the day; a start or a failure leaves the list unchanged.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {

        }

        override fun onUpdateCompleted(updatable: Updatable) {
            dayGroups = provider.getDaySchedule(day)
            refreshTimeslotsList(dayGroups, TimeslotEvents.FilterApplyReason.PRESAVED)
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {

        }
    }

    private fun onGeoKeyPointsChanged(list: List<GeoKeyPoint>) {
        refreshTimeslotsList(dayGroups, TimeslotEvents.FilterApplyReason.PRESAVED)
    }

    private fun onTimeslotFilterChanged(filter: TimeslotFilter) {
        refreshTimeslotsList(dayGroups, TimeslotEvents.FilterApplyReason.MANUAL)
    }

    /**
     * The dayGroups parameter shadows the field; every caller passes the field. Slots are consumed
     * step by step: booked and cancelled contracts remove their slots from freeSlots before the
     * remaining slots become free items.
     */
    private fun refreshTimeslotsList(dayGroups: DayTimeslots?, reason: TimeslotEvents.FilterApplyReason) {
        // Both lists are restricted to the presenter's day by start date. myTimeslots feeds the
        // finished items; schedule feeds the booked items and the booked-slot check.
        val myTimeslots = provider.allTimeslots.filter { it.startDateTime.toLocalDate() == day }
        val schedule = provider.timeslots.filter { it.startDateTime.toLocalDate() == day }

        // A plain concatenation with myTimeslots first, so when both lists hold a cancelled
        // contract for the same timeSlotId, distinctBy below keeps the one from myTimeslots.
        val allContractsSorted = (myTimeslots + schedule)

        val timeslotsPlain = dayGroups?.intervals?.flatMap { it.timeslots } ?: emptyList()
        val filter = provider.getSavedFilter()
        val keyPoints = provider.geoKeyPointsNow

        // Slots taken by booked or cancelled contracts are removed from this list
        var freeSlots = timeslotsPlain

        // Active contracts are taken in start-time order, and each claims the first remaining slot
        // with its id, which is then removed. Example: two active contracts for slot id 7 and one
        // slot 7 left; the earlier contract becomes a booked item, and the later one maps to null
        // and is dropped.
        val bookedItems = schedule
            .filter { it.status == ContractStatus.ACTIVE }
            .sortedWith(StartTimeComparator())
            .map { contract ->
                freeSlots
                    .firstOrNull { it.timeslotId == contract.timeSlotId }
                    ?.let {
                        freeSlots = freeSlots - it
                        getBookedItem(contract, it, keyPoints)
                    }
            }
            .filterNotNull()

        // Only cancellations whose starting point is among the current key points are kept, one
        // per timeSlotId. Unlike the booked step, this removes every slot with that id. The
        // sequence is lazy, so freeSlots shrinks only when toList runs, which happens before
        // buildTimeslotGeoPairs reads it.
        val cancelledItems = allContractsSorted
            .asSequence()
            .filter { it.status == ContractStatus.CANCELED }
            .filter { contract -> keyPoints.any { it.id == contract.startingPoint?.id } }
            .distinctBy { it.timeSlotId }
            .map { contract ->
                freeSlots = freeSlots.filter { it.timeslotId != contract.timeSlotId }
                getCancelledItem(contract)
            }
            .toList()

        // Any status other than ACTIVE or CANCELED counts as finished here. These items are
        // ordered by sortOrder rather than by start time.
        val finishedItems = myTimeslots
            .filter { it.startDateTime.toLocalDate() == day }
            .filter { it.status != ContractStatus.ACTIVE && it.status != ContractStatus.CANCELED }
            .sortedWith(ItemOrderComparator())
            .map {
                getFinishedItem(it, keyPoints)
            }
        // Display order is booked, then cancelled, then finished, with free items after them.
        val myItems = bookedItems + cancelledItems + finishedItems

        // Slots that are not free can still be hidden here: buildTimeslotGeoPairs drops booked
        // slots that have a contract in schedule.
        val freePairs = buildTimeslotGeoPairs(freeSlots, schedule)
        // A pair is shown only if the filter accepts both the slot and the point, so the same slot
        // can show for one point and be hidden for another.
        val freeItems = freePairs
            .filter { filter.matchesSlot(it.first) && filter.matchesPoint(it.second) }
            .map { (slot, point) -> getFreeItem(point, slot) }

        val allItems = myItems + freeItems
        // Counts only the free items that remain visible; the user's own contracts are not
        // included.
        val total = formatShiftsCount(freeItems.size)
        val addTitle = resources.getStringWithArgs(
            R.string.timeslots_list_modern_count,
            "count" to total
        )

        val filterItems = listOfNotNull(
            createIntervalFilterItem(filter),
            createPointsFilterItem(filter),
            createGroupsFilterItem(filter)
        )

        // Free slots hidden by the active filter
        val notFreeItemCount = freePairs.size - freeItems.size
        // Counts pairs, not slots. Example: 10 free pairs with 6 passing the filter gives a notice
        // about 4.
        val notFreeMessage = formatShiftsCount(notFreeItemCount).let {
            resources.getStringWithArgs(
                R.string.timeslots_list_modern_active_notice,
                "count" to it
            )
        }

        // The notice needs at least one active filter part and at least one hidden pair. With an
        // active filter that hides nothing, no section is passed to the view.
        val notFreeShow = filterItems.isNotEmpty() && notFreeItemCount > 0
        val notFree = if (notFreeShow) {
            SlotSection(
                caption = notFreeMessage,
                types = filterItems
            )
        } else null
        // Runs on every refresh, so an unchanged filter is reported again after each key point
        // change or schedule update, with reason PRESAVED.
        trackFilterAnalytics(filter, reason)

        // Requires an attached view; refreshes come from onViewAttached, from subscriptions
        // disposed with it, or from a listener removed on detach.
        view!!.showTimeslots(
            section = notFree,
            hint = addTitle,
            items = allItems
        )
    }

    /**
     * The details argument pairs the slot with this specific key point, so one slot offered at
     * several points opens a separate details screen for each point.
     */
    private fun getFreeItem(
        point: GeoKeyPoint,
        it: Timeslot
    ): TimeslotListItem {
        //Free item
        val details = TimeslotDetails.createAvailable(it, point, types)

        return TimeslotListItem(
            cost = details.formatDetailsPayment(currencyFormatUtils, resources),
            arg = TimeslotDetailsArg.timeslot(
                it.unwrappedTimeslotId,
                point.keyPointId
            ),
            interval = formatTimeRange(it.startDateTime, it.finishDateTime),
            timeslotTransportType = Timeslot.TransportType.resolveTransportType(
                it,
                types
            ),
            keyPointName = point.name
        )
    }

    /**
     * The item opens details by contract id, not by slot, and takes its point name from the
     * contract's starting point.
     */
    private fun getBookedItem(
        contract: TimeslotContract,
        it: Timeslot,
        points: List<GeoKeyPoint>
    ): TimeslotListItem {
        //Booked item
        val details = TimeslotDetails.createActive(it, contract, points, types)

        return TimeslotListItem(
            cost = details.formatDetailsPayment(currencyFormatUtils, resources),
            status = TimeslotListItem.SlotStatus.BookedStatus(
                name = resources.getString(R.string.timeslots_list_modern_item_slot_status_booked),
                tint = R.color.primary_20
            ),
            arg = TimeslotDetailsArg.from(contract.timeSlotContractId),
            iconRes = R.drawable.timeslots_list_modern_slot_status_ic_booked,
            interval = formatTimeRange(it.startDateTime, it.finishDateTime),
            timeslotTransportType = Timeslot.TransportType.resolveTransportType(
                it,
                types
            ),
            keyPointName = contract.startingPoint?.name
        )
    }

    /**
     * Built from the contract alone, because its slot may no longer be among the day's slots. The
     * cost is the raw contract payment, and no transport type is resolved.
     */
    private fun getCancelledItem(contract: TimeslotContract): TimeslotListItem {
        //Cancelled item
        return TimeslotListItem(
            cost = currencyFormatUtils.formatAmount(contract.payment),
            status = TimeslotListItem.SlotStatus.BookedStatus(
                name = resources.getString(R.string.timeslots_list_modern_item_slot_status_cancelled),
                tint = R.color.error_20
            ),
            arg = TimeslotDetailsArg.from(contract.timeSlotContractId),
            iconRes = R.drawable.timeslots_list_modern_slot_status_ic_cancelled,
            interval = formatTimeRange(contract.startDateTime, contract.finishDateTime),
            timeslotTransportType = Timeslot.TransportType.UNDEFINED,
            keyPointName = contract.startingPoint?.name
        )
    }

    /**
     * Built from the contract and details from createFinished; unlike booked and cancelled items,
     * it sets no icon.
     */
    private fun getFinishedItem(
        contract: TimeslotContract,
        points: List<GeoKeyPoint>
    ): TimeslotListItem {
        //Finished item
        return TimeslotDetails.createFinished(contract, points).let { details ->
            TimeslotListItem(
                cost = details.formatDetailsPayment(currencyFormatUtils, resources),
                status = TimeslotListItem.SlotStatus.BookedStatus(
                    name = resources.getString(R.string.timeslots_list_modern_item_slot_status_finished),
                    tint = R.color.gray_1
                ),
                arg = TimeslotDetailsArg.from(contract.timeSlotContractId),
                interval = formatTimeRange(contract.startDateTime, contract.finishDateTime),
                timeslotTransportType = Timeslot.TransportType.UNDEFINED,
                keyPointName = contract.startingPoint?.name
            )
        }
    }

    /**
     * A saved filter made under another country or region makes the repository invalidate. The
     * user is warned only if that filter held non-default values. This runs on attach before the
     * day schedule is read.
     */
    private fun checkFilterChanges() {
        val filter = provider.getSavedFilter()
        val country = countryProviderContract.country
        val region = regionProviderContract.getCurrentRegion()

        if (filter.country != country || filter.region != region) {
            provider.invalidate()

            if (!filter.isDefaultFilter()) {
                view!!.showFilterResetWarning()
            }
        }
    }

    /**
     * Both ends use the formatter's default format, giving "start - end".
     */
    private fun formatTimeRange(start: DateTime, end: DateTime): String {
        return formatter.format(start) + " - " + formatter.format(end)
    }

    /**
     * Order matters: the filter check and first render happen before the subscriptions exist, so
     * the initial list does not wait for an emission.
     */
    override fun onViewAttached(view: TimeslotsListView) {
        super.onViewAttached(view)
        checkFilterChanges()
        dayGroups = provider.getDaySchedule(day)
        refreshTimeslotsList(dayGroups, TimeslotEvents.FilterApplyReason.PRESAVED)

        // Updates are delivered on the main thread, and the subscription is added to the
        // presenter's disposables.
        provider.observeGeoKeyPoints()
            .observeOnMainSingle()
            .subscribe {
                onGeoKeyPointsChanged(it)
            }
            .also { it.addDisposable() }

        provider.observeFilter()
            .observeOnMainSingle()
            .subscribe {
                onTimeslotFilterChanged(it)
            }
            .also { it.addDisposable() }

        // If the repository has no schedule yet, no listener is added and updates do not refresh
        // this list.
        provider.getSchedule()?.addOnUpdateListener(updateListener)
        provider.reset()
        view.showTitle(
            formatter.format(
                DateFormatter.Format.DATE_LONG_NO_YEAR,
                day
            ) + ", " + formatter.format(DateFormatter.Format.WEEK_DAY, day)
                .toLowerCaseUs()
        )

        // Onboarding is requested only when the repository reports it is loaded at attach time.
        if (provider.isLoaded) {
            view.showOnboarding()
        }

        // The loading state is shown only when the saved filter has non-default values.
        if (!provider.getSavedFilter().isDefaultFilter()) {
            view.showLoading()
        }

        // Runs last, after the day has been read and rendered.
        provider.removeDate(day)
    }

    /**
     * The listener is removed before the base class detaches, matching the registration on attach.
     */
    override fun onViewDetached() {
        provider.getSchedule()?.removeOnUpdateListener(updateListener)
        super.onViewDetached()
    }

    /**
     * Only clears filters in the repository; any list refresh comes from the filter subscription.
     */
    fun reload() {
        provider.clearFilters()
    }

    /**
     * Orders active contracts so that the earlier contract claims a shared slot first.
     */
    private class StartTimeComparator : Comparator<TimeslotContract> {
        override fun compare(o1: TimeslotContract, o2: TimeslotContract): Int {
            return o1.startDateTime.compareTo(o2.startDateTime)
        }
    }

    /**
     * compareValues places a null before any non-null value, so contracts without a sortOrder, if
     * it is nullable, come first.
     */
    private class ItemOrderComparator : Comparator<TimeslotContract> {
        override fun compare(o1: TimeslotContract, o2: TimeslotContract): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

    /**
     * A slot marked booked is kept only when no contract in the given list uses its id; unbooked
     * slots are always kept. Each kept slot yields one pair per start key point id that resolves.
     * Example: ids [3, 5, 9] with points 3 and 9 known give two pairs, and a slot with no known
     * ids disappears.
     */
    private fun buildTimeslotGeoPairs(
        timeslots: List<Timeslot>,
        contracts: List<TimeslotContract>
    ): List<Pair<Timeslot, GeoKeyPoint>> {
        val geoKeyPoints = provider.geoKeyPointsNow

        return timeslots
            .filter {
                if (it.isBooked) {
                    contracts.none { item ->
                        item.timeSlotId == it.timeslotId
                    }
                } else true
            }
            .map { slot ->
                slot.startKeyPointIds.mapNotNull { keyPointId ->
                    val point = geoKeyPoints.find { it.id == keyPointId }
                    if (point != null) slot to point else null
                }
            }
            .flatten()
    }

    /**
     * Groups count as active when they differ from the captured default, while interval and area
     * count as active whenever they are set.
     */
    private fun createGroupsFilterItem(filter: TimeslotFilter): SlotSection.SectionEntry.HintEntry? {
        return if (defaultFilter.groups == filter.groups) {
            null
        } else {
            SlotSection.SectionEntry.HintEntry(text = resources.getString(R.string.timeslots_list_modern_filter_groups))
        }
    }

    private fun createIntervalFilterItem(filter: TimeslotFilter): SlotSection.SectionEntry.TextEntry? {
        return if (filter.interval == null) {
            null
        } else {
            SlotSection.SectionEntry.TextEntry(text = resources.getString(R.string.timeslots_list_modern_filter_interval))
        }
    }

    private fun createPointsFilterItem(filter: TimeslotFilter): SlotSection.SectionEntry.TitleEntry? {
        return if (filter.area == null) {
            null
        } else {
            SlotSection.SectionEntry.TitleEntry(text = resources.getString(R.string.timeslots_list_modern_filter_points))
        }
    }

    /**
     * Each entry type maps to the one filter field it was created for: text to interval, hint to
     * groups, title to area. Only that field is reset to its default value. The when has no else
     * branch, so it compiles only if these three types cover every SectionEntry.
     */
    fun applyFilterReset(type: SlotSection.SectionEntry) {
        val oldFilter = provider.getSavedFilter()
        val newFilter = when (type) {
            is SlotSection.SectionEntry.TextEntry -> {
                oldFilter.copy(interval = defaultFilter.interval)
            }
            is SlotSection.SectionEntry.HintEntry -> {
                oldFilter.copy(groups = defaultFilter.groups)
            }
            is SlotSection.SectionEntry.TitleEntry -> {
                oldFilter.copy(area = defaultFilter.area)
            }
        }
        provider.setFilter(newFilter)
    }

    /**
     * Picks one of three string resources based on count, for both the visible total and the
     * hidden notice.
     */
    private fun formatShiftsCount(count: Int): String = PluralUtils.formatCountWithPlural(
        count,
        R.string.shifts_1_nominative,
        R.string.shifts_2_4_nominative,
        R.string.shifts_5_0_nominative
    )

    /**
     * Area and interval events are sent independently. A groups event is sent only when groups
     * differ from the default, and if both DEDICATED and SHARED are present, only the dedicated
     * event is sent.
     */
    private fun trackFilterAnalytics(
        filter: TimeslotFilter,
        reason: TimeslotEvents.FilterApplyReason
    ) {
        if (filter.area != null) {
            Analytics.trackEvent(TimeSlotsFilterStartPointAppliedEvent(reason))
        }

        if (filter.interval != null) {
            Analytics.trackEvent(TimeSlotsFilterStartIntervalAppliedEvent(reason))
        }

        if (filter.groups != defaultFilter.groups) {
            if (filter.groups.contains(FilterGroup.DEDICATED)) {
                Analytics.trackEvent(TimeSlotsFilterDedicatedAppliedEvent(reason))
            } else if (filter.groups.contains(FilterGroup.SHARED)) {
                Analytics.trackEvent(TimeSlotsFilterSharedAppliedEvent(reason))
            }
        }
    }
}
