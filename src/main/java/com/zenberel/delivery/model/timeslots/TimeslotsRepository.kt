/*
 * Declares the timeslot store that screens read and change. It covers filter state that can be
 * set, cleared and observed, the loaded schedule and its per-day slots, and places and geo key
 * points. Writes are returned as Rx Completables.
 */
package com.zenberel.delivery.model.timeslots

import com.zenberel.delivery.model.timeslots.local.DayTimeslots
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.model.timeslots.local.Schedule
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotContract
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.joda.time.LocalDate
import ru.mibetec.base.utils.StringValue

/**
 * filter is the default one of the current country and region; getSavedFilter is the one last set.
 */
interface TimeslotsRepository {

    val filter: TimeslotFilter

    fun setFilter(filter: TimeslotFilter)

    fun clearFilters()

    fun reset()

    fun removeDate(day: LocalDate)

    val isLoaded: Boolean

    fun saveTimeslots(contractToRepeat: TimeslotContract, similarTimeslots: List<SimilarTimeslot>): Completable

    /**
     * The end place may be null; the start place is required.
     */
    fun updateTimeslot(timeslot: Timeslot, startPlace: Place, endPlace: Place?): Completable

    fun cancelTimeslots(): Completable

    fun observeFilter(): Flowable<TimeslotFilter>

    /**
     * The result is nullable, so callers must handle a day that has no entry.
     */
    fun getDaySchedule(day: LocalDate): DayTimeslots?

    fun getCount(day: LocalDate, filter: TimeslotFilter): Int

    fun getSchedule(): Schedule?

    fun invalidate()

    val allTimeslots: List<TimeslotContract>

    val timeslots: List<TimeslotContract>

    /**
     * Builds display text from the times and fees in the spec.
     */
    fun getCancellationMessage(spec: CancellationConfirmationMessageSpec): StringValue

    /**
     * Never null, so callers can always get a filter to apply.
     */
    fun getSavedFilter(): TimeslotFilter

    fun loadPlaces(timeslot: Timeslot, type: PlaceType): Single<List<Place>>

    /**
     * The method can return null instead of a Single, so callers need to check before subscribing.
     */
    fun loadTimeslot(timeslotId: Long): Single<Timeslot>?

    val geoKeyPointsNow: List<GeoKeyPoint>

    /**
     * Unlike the plain geoKeyPointsNow list, this returns a Flowable, which can emit new lists
     * over time.
     */
    fun observeGeoKeyPoints(): Flowable<List<GeoKeyPoint>>
}
