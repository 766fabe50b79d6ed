/*
 * Screen contract the booking presenter renders into: header texts, place lists and selections,
 * progress, errors, the confirmation dialog and onboarding.
 */
package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType

interface TimeslotBookingView {
    fun closeOnboarding()

    fun displayPlacesLoadingError()

    fun hideEndPlaceHint()

    fun hideProgress()

    fun setDateTime(dateTime: String)

    fun setScreenTitle(title: String)

    fun setTimeText(timeText: String)

    fun setTitle(title: String)

    fun showBookingInProgress()

    /**
     * message is the complete success message, possibly two lines.
     */
    fun showBookingSuccess(title: String, message: String)

    /**
     * promptTitle receives the formatted time range.
     */
    fun showConfirmDialog(promptTitle: String, promptMessage: String)

    fun showContinueButton()

    fun showError(msg: String)

    /**
     * A null place clears the shown finish place, as restoreSelectedPlaces and resetPlaceSelection
     * use it.
     */
    fun showFinishPlace(place: Place?)

    fun showGeoKeypointHint()

    fun showOnboarding(onboardingInfo: Onboarding)

    fun showPlaceListLoading(type: PlaceType)

    /**
     * Receives both full lists and filtered results from filterPlaces.
     */
    fun showPlaces(places: List<Place>)

    fun showPlacesLoading()

    fun showStartPlace(place: Place?)
}
