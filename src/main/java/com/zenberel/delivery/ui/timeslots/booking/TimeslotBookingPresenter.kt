/*
 * Drives a screen for booking one timeslot: choosing start and finish places, checking the choice
 * and submitting the booking. On attach it fills the header texts and, until one load has
 * completed, fetches the start and finish place lists in parallel, picking a place automatically
 * when its list has exactly one entry. The selections live in fields, so they outlive a detached
 * view and restoreSelectedPlaces replays them. Continue either opens a confirmation dialog or
 * books at once, depending on contractBookingTest; booking updates the timeslot, then fetches a
 * not-yet-viewed onboarding, then reports success or mapped errors.
 */
package com.zenberel.delivery.ui.timeslots.booking

import br.delivery.R

import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.model.timeslots.local.Timeslot

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.Maybe

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter.Format
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.OptionalValue
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotBookedEvent
import ru.mibetec.model.analytics.events.TimeSlotKeyPointSelectedEvent

import app.core.RxSchedulers
import app.di.locale.TranslationResolver

class TimeslotBookingPresenter(
    timeslotId: Long,
    private val preselectedPlaceId: Long?,
    private val timeslotsProvider: TimeslotsRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter,
    private val abTestingProvider: RegistrationConfig,
    private val onboardingProvider: OnboardingRepository,
    private val resources: TranslationResolver,
) : AttachablePresenter<TimeslotBookingView>() {
    /**
     * Resolved eagerly at construction; the two !! make construction throw if no schedule is
     * available or the id is not in it.
     */
    private val timeslot: Timeslot = timeslotsProvider.getSchedule()!!.getTimeslot(timeslotId)!!
    private val afterContractLocation = OnboardingDisplayLocation.AfterContract(timeslot.unwrappedTimeslotId)
    /**
     * Set only inside handlePlacesLoaded, so every attach before a load completes starts another
     * loadPlaces.
     */
    private var placesRequested = false

    /**
     * lateinit: filterPlaces and resetPlaceSelection throw if called before handlePlacesLoaded has
     * run.
     */
    private lateinit var startPlaces: List<Place>
    private var selectedStartPlace: Place? = null

    private lateinit var finishPlaces: List<Place>
    private var selectedFinishPlace: Place? = null

    private var onboardingInfo: Onboarding? = null

    private fun showPlacesLoading(disposable: Disposable) {
        view?.showPlacesLoading()
    }

    /**
     * Runs on the main scheduler with the zipped (start, finish) pair; a list is empty when its
     * own request failed.
     */
    private fun handlePlacesLoaded(places: Pair<List<Place>, List<Place>>) {
        startPlaces = places.first
        finishPlaces = places.second
        placesRequested = true

        // A single entry wins over the preselected id, e.g. start list [A] with preselectedPlaceId
        // of B still selects A. An id not found yields null and drops an earlier pick; with
        // neither case the previous selection survives a reload.
        selectedStartPlace = when {
            startPlaces.size == 1 -> startPlaces[0]
            preselectedPlaceId != null -> places.first.firstOrNull { it.placeId == preselectedPlaceId }
            else -> selectedStartPlace
        }
        selectedFinishPlace = when (finishPlaces.size) {
            1 -> finishPlaces[0]
            else -> selectedFinishPlace
        }

        // Fields are updated even with no view attached, so restoreSelectedPlaces can show them
        // later.
        val currentView = view ?: return

        selectedStartPlace?.let { currentView.showStartPlace(it) }
        selectedFinishPlace?.let { currentView.showFinishPlace(it) }

        when {
            // An empty list on either side, including one that failed, shows the loading error
            // instead of the continue button.
            places.first.isNotEmpty() && places.second.isNotEmpty() -> currentView.showContinueButton()
            else -> currentView.displayPlacesLoadingError()
        }
    }

    private fun handlePlacesLoadingError(e: Throwable) {
        view?.displayPlacesLoadingError()
    }

    /**
     * Never errors: an empty result sets onboardingInfo to null, while a failure is swallowed and
     * leaves its previous value, so onboarding problems cannot turn a completed booking into an
     * error.
     */
    private fun loadOnboardingInfo(): Completable =
        onboardingProvider.fetchNonViewedOnboarding(afterContractLocation)
            .map { OptionalValue(it) }
            .switchIfEmpty(Maybe.just(OptionalValue(null)))
            .toSingle()
            .doOnSuccess { onboardingInfo = it.value }
            .onErrorResumeNext(io.reactivex.Single.just(OptionalValue(null)))
            .ignoreElement()

    private fun showBookingProgress(disposable: Disposable) {
        view?.showBookingInProgress()
    }

    private fun hideBookingProgress() {
        view?.hideProgress()
    }

    /**
     * The message's first line holds the date and time range; a second line naming the start place
     * is added only when the timeslot needs just a start keypoint and a start place is set.
     */
    private fun handleBookingSuccess() {
        val startDate = timeslot.startDateTime.toLocalDate()
        Analytics.trackEvent(TimeSlotBookedEvent(startDate, timeslot.mode.name.toLowerCaseUs()))

        val scheduledDateString = dateFormatter.format(Format.DATE_SMART, timeslot.startDateTime)
        val timeslotStartDateString = dateFormatter.format(Format.TIME, timeslot.startDateTime)
        val timeslotFinishDateString = dateFormatter.format(Format.TIME, timeslot.finishDateTime)

        val startKeyPointName = if (timeslot.isNeedOnlyStartedGeoKeypoint) {
            selectedStartPlace?.placeName
        } else {
            null
        }

        val priorMessage = resources.getStringFormatted(
            R.string.timeslot_booking_sent_success,
            scheduledDateString, timeslotStartDateString, timeslotFinishDateString
        )
        val builderMsg = StringBuilder(priorMessage)
        if (startKeyPointName != null) {
            builderMsg.append("\n")
                .append(
                    resources.getStringFormatted(
                        R.string.geo_keypoint_around_area,
                        startKeyPointName
                    )
                )
        }

        view?.showBookingSuccess(
            title = resources.getString(R.string.success),
            message = builderMsg.toString()
        )
    }

    private fun handleBookingError(e: Throwable) {
        val errors = (e as BookingException).errors
        // Each error name, lowercased, is looked up as a string resource; names with no resource
        // are dropped and duplicates merged, and a blank result falls back to the generic error.
        val errorString = errors.mapNotNull {
            resources.getStringByName(it.name.toLowerCaseUs())
        }.distinct().joinToString().takeIf { it.isNotBlank() }
        val defaultError = resources.getString(R.string.timeslot_booking_sent_error)

        view?.showError(
            errorString ?: defaultError
        )
    }

    /**
     * Each side maps its own failure to an empty list, so one failing request still delivers the
     * other list; the subscription is registered with addDisposable.
     */
    private fun loadPlaces() {
        val disposable = io.reactivex.Single.zip(
            timeslotsProvider.loadPlaces(timeslot, PlaceType.START)
                .onErrorReturn { emptyList() },
            timeslotsProvider.loadPlaces(timeslot, PlaceType.FINISH)
                .onErrorReturn { emptyList() },
            { start, finish -> start to finish }
        )
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { disposable -> showPlacesLoading(disposable) }
            .subscribe({ handlePlacesLoaded(it) }, { handlePlacesLoadingError(it) })

        disposable.addDisposable()
    }

    /**
     * Called after each selection change and on restore, so the geo keypoint hint reappears for
     * start-only timeslots.
     */
    private fun refreshPlaceControls() {
        view?.hideEndPlaceHint()
        if (timeslot.isNeedOnlyStartedGeoKeypoint) {
            view?.showGeoKeypointHint()
        }
    }

    fun onContinueClicked() {
        // A start place is always required; a finish place only when the timeslot needs more than
        // the start keypoint.
        if (selectedStartPlace == null) {
            view?.showError(resources.getString(R.string.timeslots_select_start_point))
            return
        }
        if (!timeslot.isNeedOnlyStartedGeoKeypoint) {
            if (selectedFinishPlace == null) {
                view?.showError(resources.getString(R.string.timeslots_select_end_point))
                return
            }
        }

        // In this variant a timeslot that is booked and not cancelled does nothing; otherwise a
        // dialog titled with the time range is shown instead of booking.
        if (abTestingProvider.contractBookingTest == ContractBookingTest.WARNING_AFTER_PARAMETERS) {
            if (timeslot.isBooked && timeslot.isCancelled.not()) {
                return
            }

            val startTime = dateFormatter.format(Format.TIME, timeslot.startDateTime)
            val endTime = dateFormatter.format(Format.TIME, timeslot.finishDateTime)
            val time = resources.getStringFormatted(R.string.timeslot_time_format, startTime, endTime)
            val description = buildString {
                append(resources.getString(R.string.timeslots_take_description))
                // The fee sentence is added when either fee is non-zero, and then prints both
                // amounts, even a zero one.
                if (timeslot.contractAbandonFee.isNonZero() || timeslot.contractLateAbandonFee.isNonZero()) {
                    append(
                        resources.getStringFormatted(
                            R.string.timeslots_take_description_abandon_fee,
                            currencyFormatUtils.format(timeslot.contractAbandonFee),
                            currencyFormatUtils.format(timeslot.contractLateAbandonFee),
                        )
                    )
                }
            }
            // The !! throws if no view is attached at this point.
            view!!.showConfirmDialog(time, description)
        } else {
            bookTimeslot()
        }
    }

    /**
     * Requires a selected start place (the !! throws otherwise). The onboarding fetch runs only
     * after the update completes, so onboardingInfo is ready when success is shown; doFinally
     * hides progress on either outcome.
     */
    fun bookTimeslot() {
        val disposable = timeslotsProvider.updateTimeslot(timeslot, selectedStartPlace!!, selectedFinishPlace)
            .andThen(loadOnboardingInfo())
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { disposable -> showBookingProgress(disposable) }
            .doFinally { hideBookingProgress() }
            .subscribe({ handleBookingSuccess() }, { handleBookingError(it) })

        disposable.addDisposable()
    }

    fun onOnboardingClosed() {
        // Shows the onboarding found after booking, if any, before closing the onboarding state.
        onboardingInfo?.let {
            view?.showOnboarding(it)
        }
        view?.closeOnboarding()
    }

    /**
     * Replays stored selections, including nulls, which clear the view's place fields.
     */
    fun restoreSelectedPlaces() {
        refreshPlaceControls()
        view?.showStartPlace(selectedStartPlace)
        view?.showFinishPlace(selectedFinishPlace)
    }

    fun selectPlace(place: Place, placeType: PlaceType) {
        Analytics.trackEvent(TimeSlotKeyPointSelectedEvent)
        if (placeType == PlaceType.START) {
            selectedStartPlace = place
            view?.showStartPlace(place)
        } else {
            selectedFinishPlace = place
            view?.showFinishPlace(place)
        }
        refreshPlaceControls()
    }

    /**
     * Case-insensitive substring match on the place name; an empty filter returns the whole list.
     */
    fun filterPlaces(filter: String, placeType: PlaceType) {
        val initialList = when (placeType) {
            PlaceType.START -> { startPlaces }
            PlaceType.FINISH -> { finishPlaces }
        }
        view?.showPlaces(
            initialList.filter { it.placeName.contains(filter, ignoreCase = true) }
        )
    }

    fun resetPlaceSelection(placeType: PlaceType) {
        // A single-entry list cannot be cleared: its auto-selected place is kept and only the
        // hints are refreshed.
        if (placeType == PlaceType.START && startPlaces.size == 1) {
            refreshPlaceControls()
            return
        }
        if (placeType == PlaceType.FINISH && finishPlaces.size == 1) {
            refreshPlaceControls()
            return
        }
        view?.showPlaceListLoading(placeType)
        when (placeType) {
            PlaceType.START -> {
                view?.showStartPlace(null)
                view?.showPlaces(startPlaces)
            }

            PlaceType.FINISH -> {
                view?.showFinishPlace(null)
                view?.showPlaces(finishPlaces)
            }
        }
    }

    fun reloadPlaces() {
        loadPlaces()
    }

    /**
     * Header texts are set on every attach; places are loaded only while no load has completed.
     */
    override fun onViewAttached(view: TimeslotBookingView) {
        view.setScreenTitle(resources.getString(R.string.timeslots_places_screen_title))
        view.setTitle(
            when {
                timeslot.isNeedOnlyStartedGeoKeypoint -> { resources.getString(R.string.timeslots_places_title_geo_keypoint) }
                else -> resources.getString(R.string.timeslots_places_title)
            }
        )

        val dateText = timeslot.startDateTime.let {
            // The week day and the smart date are joined by a comma and a space.
            dateFormatter.format(Format.WEEK_DAY, it) + ", " + dateFormatter.format(Format.DATE_SMART, it)
        }
        view.setDateTime(dateText)

        val startTime = dateFormatter.format(Format.TIME, timeslot.startDateTime)
        val endTime = dateFormatter.format(Format.TIME, timeslot.finishDateTime)
        view.setTimeText(
            resources.getStringFormatted(
                R.string.timeslot_time_short_format,
                startTime,
                endTime
            )
        )
        if (timeslot.isNeedOnlyStartedGeoKeypoint) {
            view.showGeoKeypointHint()
        }

        if (placesRequested.not()) {
            loadPlaces()
        }
    }
}
