/*
 * Drives the timeslot calendar screen: it listens to the timeslot schedule and courier updates,
 * then tells the attached view to show a loading state, nine weeks of calendar, or an empty or
 * error message. When the schedule first arrives and a timeslot id was passed in, it jumps once to
 * that day and opens the details for that slot or its contract. onViewAttached registers the
 * listeners and onViewDetached removes them. The two completion flags are saved to and restored
 * from a Bundle so a recreated screen does not reload or navigate again.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.os.Bundle

import br.delivery.R

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.data.room.provider.ServerClock
import app.core.di.RegionProvider

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotContract
import com.zenberel.delivery.ui.timeslots.calendar.model.WeekItem
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView

import org.joda.time.Days
import org.joda.time.LocalDate

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.courier.local.models.SelfEmployedStatus

class TimeslotsCalendarPresenter(
    private val selectedTimeslotId: Long?,
    private val contractRepository: ContractRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val resources: TranslationResolver,
    private val timeslotsProvider: TimeslotsRepository,
    private val firstDayOfWeek: Int,
    private val wrapper: CourierWrapper,
    private val regionProviderContract: RegionProvider
) : AttachablePresenter<TimeslotsCalendarView>() {

    private var isInitialLoadingComplete = false
    private var isNavigationComplete = false
    /**
     * Fails at construction if the repository returns no schedule; every method reads this one
     * instance.
     */
    private val schedule = timeslotsProvider.getSchedule()!!

    /**
     * Обновляет состояние обновления при изменении данных курьера
     */
    private val contractsListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}

        override fun onUpdateCompleted(updatable: Updatable) {
            updateRefreshState()
        }
    }

    /**
     * Получили данные по графику и доступным слотам/контрактам
     */
    private val scheduleListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        // A failed load still ends the initial loading, so showCalendarState moves past the
        // spinner and picks the error message.
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            isInitialLoadingComplete = true
            showCalendarState()
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            isInitialLoadingComplete = true
            showCalendarState()
            val targetTimeslotId = selectedTimeslotId
            // isNavigationComplete makes the jump to the requested slot happen at most once,
            // including after state restore.
            if (targetTimeslotId != null && !isNavigationComplete) {
                isNavigationComplete = true

                // Перейти на неделю целевого дня
                val daySchedule = schedule.getDayScheduleByTimeslotId(targetTimeslotId)
                if (daySchedule != null) {
                    view?.showSelectedDay(daySchedule.date)
                }

                // Найти слот или контракт и показать детали
                val timeslot = schedule.getTimeslot(targetTimeslotId)
                // The slot may belong to an upcoming or a completed contract, so both lists are
                // searched.
                val contract = (schedule.upcomingContracts + schedule.completedContracts).find {
                    it.timeSlotId == targetTimeslotId
                }
                if (timeslot != null) {
                    val calendarView = view
                    // The view is captured now, and the details are opened in a later task on the
                    // main scheduler rather than inside this listener callback.
                    RxSchedulers.mainScheduler.scheduleDirect {
                        openTimeslotDetails(contract, timeslot, calendarView)
                    }
                } else {
                    view?.showToast(resources.getString(R.string.timeslot_not_found))
                }
            }
        }

        // A matching contract takes priority: its contract id opens contract details, otherwise
        // the slot is opened by its own unwrapped id.
        private fun openTimeslotDetails(contract: TimeslotContract?, timeslot: Timeslot, view: TimeslotsCalendarView?) {
            val timeslotArgs = when {
                contract != null -> TimeslotDetailsArg.from(contract.timeSlotContractId)
                else -> TimeslotDetailsArg.timeslot(timeslot.unwrappedTimeslotId)
            }
            view?.showTimeslotDetails(timeslotArgs)
        }
    }

    /**
     * Requires an attached view, because view is dereferenced with !!.
     */
    fun onEmptyActionClicked(action: TimeslotsEmptyMessageView.Action) {
        when (action) {
            TimeslotsEmptyMessageView.Action.ORDERS -> view!!.openOrders()
            TimeslotsEmptyMessageView.Action.SETTINGS_CASHLESS -> view!!.openCashlessSettings()
        }
    }

    /**
     * Не показываем экран со сменами для прошедшего дня без смен и завершённых контрактов.
     */
    fun onDaySelected(day: LocalDate) {
        val daySlots = schedule.daySchedules.firstOrNull { it.date == day }?.run {
            intervals?.flatMap { it.timeslots }
        }
        val daySelfEmployment = schedule.completedContracts.filter {
            it.startDateTime.toLocalDate() == day
        }
        val isPastDay = day.isBefore(ServerClock.today())
        // Only a past day with no slots and no completed contracts is ignored. For example,
        // yesterday with neither does nothing, while any future day is always shown, even when it
        // is empty.
        if (!daySlots.isNullOrEmpty() || daySelfEmployment.isNotEmpty() || !isPastDay) {
            view!!.showSelectedDay(day)
        }
    }

    /**
     * The schedule listener is added before reset() so updates reported after the reset reach it.
     * The current state is then drawn at once from whatever the schedule already holds.
     */
    override fun onViewAttached(view: TimeslotsCalendarView) {
        schedule.addOnUpdateListener(scheduleListener)
        timeslotsProvider.reset()
        wrapper.addOnUpdateListener(contractsListener)
        updateRefreshState()
        showCalendarState()
        contractRepository.refreshContract()
        subscribeMarkDayViewed()
    }

    /**
     * With false nothing is reset or reloaded here.
     */
    fun onRefreshRequested(isNeedCancel: Boolean) {
        if (isNeedCancel) {
            timeslotsProvider.reset()
        }
    }

    /**
     * Keys missing from the Bundle read as false, which is the same as a fresh start.
     */
    fun restoreState(state: Bundle) {
        isInitialLoadingComplete = state.getBoolean(KEY_INITIAL_LOADING_COMPLETE)
        isNavigationComplete = state.getBoolean(KEY_NAVIGATION_COMPLETE)
    }

    fun saveState(state: Bundle) {
        state.putBoolean(KEY_INITIAL_LOADING_COMPLETE, isInitialLoadingComplete)
        state.putBoolean(KEY_NAVIGATION_COMPLETE, isNavigationComplete)
    }

    override fun onViewDetached() {
        schedule.removeOnUpdateListener(scheduleListener)
        wrapper.removeOnUpdateListener(contractsListener)
    }

    private fun updateRefreshState() {
        // The spinner stays on unless there is an error worth showing, so a null error,
        // UNKNOWN_ERROR or NO_INTERNET all leave it refreshing.
        val isSwipeRefreshing = !isShowableError(schedule.lastError)
        view?.setRefreshing(isSwipeRefreshing)
    }

    private fun showCalendarState() {
        updateRefreshState()
        val error = schedule.lastError
        val hasError = isShowableError(error)
        // Branches are checked in order: loading first, then data without a showable error, then
        // an empty schedule without one. Any remaining case has a showable error.
        when {
            isInitialLoading() -> view?.showLoading()
            !schedule.isEmpty && !hasError -> {
                val firstDayOfCalendar = ServerClock.today().alignToWeekStart()
                val weeks = mutableListOf<WeekItem>()
                // Builds nine weeks, from four before the current week to four after it. Index 4
                // is the current week, which is the index passed to showWeeks.
                for (w in -4..4) {
                    weeks.add(
                        WeekItem(
                            firstDayOfCalendar.plusWeeks(w),
                            schedule,
                            currencyFormatUtils,
                            resources,
                            regionProviderContract
                        )
                    )
                }
                view?.showWeeks(weeks, 4)
            }
            schedule.isEmpty && !hasError -> {
                // The empty message names the contract visibility window, formatted by
                // formatDaysCount.
                val days = Days.days(schedule.contractVisibilityDays)
                val daysFormatted = formatDaysCount(days)
                view?.showEmptyMessage(
                    TimeslotsEmptyMessageView.Message(
                        title = resources.getString(R.string.empty_timeslots_title),
                        message = resources.getStringFormatted(R.string.empty_timeslots_message, daysFormatted),
                        action = TimeslotsEmptyMessageView.Action.ORDERS
                    )
                )
            }
            else -> {
                // Reads lastError again rather than the local error, and maps it to a specific
                // message.
                val errorMessage = when (schedule.lastError) {
                    Consts.Errors.INSUFFICIENT_BALANCE_FOR_TIMESLOTS -> {
                        TimeslotsEmptyMessageView.Message(
                            title = resources.getString(R.string.empty_timeslots_title),
                            message = resources.getString(R.string.timeslots_insufficient_balance),
                            action = TimeslotsEmptyMessageView.Action.ORDERS
                        )
                    }
                    Consts.Errors.TIME_SLOTS_AVAILABLE_ONLY_FOR_NON_CASH_COURIERS -> {
                        TimeslotsEmptyMessageView.Message(
                            title = resources.getString(R.string.timeslots_empty_only_for_cashless_title),
                            message = resources.getString(R.string.timeslots_empty_only_for_cashless_msg),
                            action = if (AuthorizationManager.getInstance().courier?.model?.selfEmployedStatus == SelfEmployedStatus.UNAVAILABLE) {
                                null
                            } else {
                                TimeslotsEmptyMessageView.Action.SETTINGS_CASHLESS
                            }
                        )
                    }
                    else -> {
                        TimeslotsEmptyMessageView.Message(
                            title = resources.getString(R.string.empty_timeslots_title),
                            message = resources.getString(R.string.cannot_update_timeslots),
                            action = TimeslotsEmptyMessageView.Action.ORDERS
                        )
                    }
                }
                view?.showEmptyMessage(errorMessage)
            }
        }
    }

    /**
     * Steps back one day at a time until the Joda day of week equals firstDayOfWeek. For example,
     * a Thursday (4) with firstDayOfWeek 1 moves back three days to Monday.
     */
    private fun LocalDate.alignToWeekStart(): LocalDate {
        var result = this
        while (result.dayOfWeek != firstDayOfWeek) {
            result = result.minusDays(1)
        }
        return result
    }

    private fun formatDaysCount(days: Days): String {
        val daysCount = days.days
        // Whole weeks are shown as weeks: 14 gives 2 with the week_2_4 form. Other counts are
        // shown in days: 10 stays 10 days, and 0 falls through to the days form.
        if (daysCount != 0 && daysCount % 7 == 0) {
            return PluralUtils.formatCountWithPlural(
                daysCount / 7,
                R.string.week_1,
                R.string.week_2_4,
                R.string.week_5_0
            )
        }

        return PluralUtils.formatCountWithPlural(
            daysCount,
            R.string.days_1,
            R.string.days_2_4,
            R.string.days_5_0
        )
    }

    /**
     * Loading lasts until a schedule callback has been seen, or while a first-ever update is
     * running with no data yet and no error.
     */
    private fun isInitialLoading(): Boolean {
        return !isInitialLoadingComplete || (
            schedule.lastUpdateDate == 0L &&
                schedule.lastError == null &&
                schedule.isUpdateInProgress()
            )
    }

    /**
     * Decides both the spinner and which branch showCalendarState takes.
     */
    private fun isShowableError(errorType: Consts.Errors?): Boolean {
        return errorType != null &&
            errorType != Consts.Errors.UNKNOWN_ERROR &&
            errorType != Consts.Errors.NO_INTERNET
    }

    private fun logMarkViewedError(throwable: Throwable) {
        Logger.error("Failed to mark day as viewed", throwable)
    }

    /**
     * Subscribes on every attach; the result is ignored and only failures are logged.
     */
    private fun subscribeMarkDayViewed() {
        timeslotsProvider.cancelTimeslots()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ doNothing() }, { logMarkViewedError(it) })
            .consumeDisposable()
    }

    private fun doNothing() {}

    companion object {
        private const val KEY_INITIAL_LOADING_COMPLETE = "initial_loading_complete"
        private const val KEY_NAVIGATION_COMPLETE = "navigation_complete"
    }
}
