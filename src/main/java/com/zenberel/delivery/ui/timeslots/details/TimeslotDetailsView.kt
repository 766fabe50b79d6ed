/*
 * Declares the calls that the timeslot details screen accepts: content updates, a title, location
 * and route points, tariff and key point details, repeat booking and onboarding. ScreenContent
 * bundles the list items, the footer buttons and an optional hint so that one showContent call
 * shows them together.
 */
package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.adapter.BaseListAdapter

interface TimeslotDetailsView {
    fun close()

    fun showContent(content: ScreenContent)

    fun showTitle(title: String)

    fun dismissPanel()

    fun showLocation(geoPoint: GeoPoint)

    fun showRoute(point: GeoPoint)

    fun showTariff(tariff: TariffDetails)

    fun showKeyPoint(
        keyPointId: Long,
        keyPoint: TimeslotDetails.KeyPoint?,
    )

    fun showRepeatBooking(keyPointId: Long)

    fun showOnboarding(onboarding: Onboarding)

    class ScreenContent(
        val items: List<BaseListAdapter>,
        val buttons: List<FooterButton>,
        val hint: CharSequence?,
    )
}
