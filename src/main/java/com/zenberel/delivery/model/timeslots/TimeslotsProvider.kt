/*
 * Keeps courier delivery timeslots, the saved timeslot filter and the region's geo key points, and
 * turns booking, viewing and cancellation actions into server calls. TimeslotsProvider holds a
 * Schedule that it replaces with an empty one whenever the authorization listener fires, and it
 * refreshes that Schedule after each successful booking. The filter is read from SharedPreferences
 * once at construction, pushed through a BehaviorProcessor, and written back as JSON whenever it
 * changes. The companion object's legacy ApiClient calls block the calling thread, so callers wrap
 * them in Rx sources on the network scheduler.
 */
package com.zenberel.delivery.model.timeslots

import android.content.SharedPreferences
import android.location.Location

import br.delivery.R

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.contract.dto.toTimeslot
import com.zenberel.delivery.model.server.ApiClient
import com.zenberel.delivery.model.timeslots.api.BookTimeslotsRequest
import com.zenberel.delivery.model.timeslots.api.TimeslotApi
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.DayTimeslots
import com.zenberel.delivery.model.timeslots.local.FilterGroup
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.GeoKeyPointsLoader
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.model.timeslots.local.Schedule
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotContract
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.Single

import app.core.base.logging.Logger
import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.core.di.RegionProvider

import java.util.concurrent.TimeUnit

import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.location.VisibleArea
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.buildJsonObject
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getStringList
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.region.local.Region

/**
 * Implements TimeslotsRepository on top of shared mutable state: the current Schedule, the geo key
 * point resource for one region, and the filter processor.
 */
class TimeslotsProvider(
    private val countryProvider: CountryProvider,
    private val regionProvider: RegionProvider,
    private val preferences: SharedPreferences,
    private val routeManager: ContractFlowSwitcher,
    private val clock: Clock,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val geoKeyPointResourceFactory: GeoKeyPointsLoader.Factory,
    private val dateFormatter: DateFormatter,
    private val authorizationManager: AuthorizationManager,
    private val timeslotsApi: TimeslotApi
) : TimeslotsRepository {

    /**
     * Bound to the region current at construction; reset() swaps it for a new resource when the
     * current region has changed.
     */
    private var geoKeyPointResource = geoKeyPointResourceFactory.create(currentRegion)

    private var schedule = Schedule()

    init {
        // The listener's argument is ignored; every notification throws away the loaded schedule,
        // so data from one session is not shown in the next.
        authorizationManager.addListener { wrapper ->
            schedule = Schedule()
        }
    }

    /**
     * Seeded from preferences during construction, so it always has a value and new subscribers
     * get the last filter at once.
     */
    private val timeslotFilterProcessor: BehaviorProcessor<TimeslotFilter> =
        BehaviorProcessor.createDefault(loadTimeslotFilter())

    private val currentRegion: Region
        get() = regionProvider.getCurrentRegion()

    private val countryDefault: Country
        get() = countryProvider.getCurrentCountry()

    override val allTimeslots: List<TimeslotContract>
        get() = schedule.completedContracts

    /**
     * Reads the inverse of the stored flag: clearFilters() sets the flag to true, after which this
     * returns false until the flag is written again.
     */
    override val isLoaded: Boolean
        get() = !preferences.getBoolean(IS_FIRST_FILTER_SETUP, false)

    override val geoKeyPointsNow: List<GeoKeyPoint>
        get() = geoKeyPointResource.currentData ?: emptyList()

    /**
     * Counts start key point references rather than timeslots. Only unbooked slots that match the
     * filter are considered, and each of their start ids that is in the filtered key point list
     * counts once. For example, a free matching slot with start ids [1, 2], where both points pass
     * the filter, adds 2.
     */
    override fun getCount(day: LocalDate, filter: TimeslotFilter): Int {

        val geoKeyPoints = geoKeyPointsNow.asSequence()
            .filter { filter.matchesPoint(it) }
            .map { it.id }
            .toList()

        // An unknown day gives an empty list, so the count is 0.
        val timeslots = getDaySchedule(day)?.timeslots ?: emptyList()
        return timeslots.filter { filter.matchesSlot(it) && !it.isBooked }
            .flatMap { timeslot -> timeslot.startKeyPointIds.filter { geoKeyPoints.contains(it.toLong()) } }
            .size
    }

    override fun observeGeoKeyPoints(): Flowable<List<GeoKeyPoint>> {
        // With DROP, updates that arrive while the subscriber has no outstanding demand are
        // discarded; resources whose data is null are emitted as an empty list.
        return geoKeyPointResource.observable.toFlowable(BackpressureStrategy.DROP)
            .map { it.data.orEmpty() }
    }

    override fun removeDate(day: LocalDate) {
        // Does nothing when the date isn't in the schedule or has no pending timeslots.
        val daySchedule = schedule.daySchedules.find { it.date == day } ?: return
        if (daySchedule.hasPendingTimeslots()) {
            // The day is marked locally before the request is sent, so the UI changes at once; a
            // failed request is only logged and is not rolled back.
            daySchedule.markAllTimeslots()
            Completable.fromAction {
                markDayAsViewed(daySchedule)
            }.subscribeOn(RxSchedulers.networkScheduler)
                .subscribe(
                    { /* do nothing */ },
                    { error: Throwable ->
                        logMarkDayViewedError(
                            error
                        )
                    })
        }
    }

    override val timeslots: List<TimeslotContract>
        get() = schedule.upcomingContracts

    /**
     * Builds a fresh default filter each time from the current country and region, with no
     * interval, groups or area given.
     */
    override val filter: TimeslotFilter
        get() = TimeslotFilter(countryDefault, currentRegion)

    override fun observeFilter(): Flowable<TimeslotFilter> {
        return timeslotFilterProcessor.hide()
    }

    override fun clearFilters() {
        // Only sets the flag; the stored filter and the processor's value are left as they are.
        preferences.edit().putBoolean(IS_FIRST_FILTER_SETUP, true).apply()
    }

    /**
     * Three outcomes: with nothing saved, the default filter is returned and not persisted; with
     * JSON that lacks "region", the default is saved and returned; otherwise the filter is rebuilt
     * from the JSON. Malformed JSON or a missing "code", "id" or "groups" key throws JSONException
     * from the constructor.
     */
    private fun loadTimeslotFilter(): TimeslotFilter {
        val json = preferences.getString(FILTER, null)

        val data = if (json == null) null else JSONObject(json)

        val region = data?.getJSONObjectOrNull("region")

        return if (data == null) {
            filter
        } else if (region == null) {
            createAndSaveDefaultFilter()
        } else {
            val countryCode = region.getString("code")
            val regionCode = region.getInt("id")
            // Codes that no longer resolve fall back to the current country or region instead of
            // failing.
            val filterCountry = Country.findByCountryCode(countryCode) ?: countryDefault
            val filterRegion = regionProvider.findRegionById(regionCode) ?: currentRegion

            val justInterval = data.getJSONObjectOrNull("work_interval")
                ?.let {
                    TimeslotFilter.TimeInterval(LocalTime.parse(it.getString("since")), LocalTime.parse(it.getString("until")))
                }
            TimeslotFilter(
                filterCountry,
                filterRegion,
                justInterval,
                data.getJSONArray("groups").getStringList().map { FilterGroup.findByName(it) }.toSet(),
                data.getJSONObjectOrNull("area")?.run {
                    val center = Location("provider").apply {
                        latitude = this@run.getDouble("lat")
                        longitude = this@run.getDouble("lon")
                    }
                    // an area is only restored when a zoom level was saved with it
                    val radius = this@run.optDouble("zoom", Double.MIN_VALUE)
                        .takeUnless { it == Double.MIN_VALUE }
                        ?.let { this@run.getDouble("radius") }
                    if (radius == null) null else VisibleArea(
                        center,
                        radius,
                        this@run.optDouble("zoom", Double.MIN_VALUE).toFloat()
                    )
                }
            )
        }
    }

    private fun createAndSaveDefaultFilter(): TimeslotFilter {
        val filter = filter
        saveTimeslotFilter(filter)
        return filter
    }

    override fun setFilter(filter: TimeslotFilter) {
        // Subscribers are notified before the filter is persisted.
        timeslotFilterProcessor.onNext(filter)
        saveTimeslotFilter(filter)
    }

    override fun invalidate() {
        // Discards the user's filter: the current default replaces it both in preferences and in
        // the processor.
        timeslotFilterProcessor.onNext(createAndSaveDefaultFilter())
    }

    /**
     * Writes {"work_interval":{"since","until"}?, "groups":[names],
     * "area":{"lat","lon","radius","zoom"}?, "region":{"code","id"}}, which is the shape
     * loadTimeslotFilter reads back.
     */
    private fun saveTimeslotFilter(filter: TimeslotFilter) {
        val data = JSONObject()

        filter.interval?.let {
            val workInterval = JSONObject()
            workInterval.put("since", it.since.toString())
            workInterval.put("until", it.until.toString())
            data.put("work_interval", workInterval)
        }
        data.put("groups", JSONArray(filter.groups.map { it.name }))
        filter.area?.let { area ->
            val areaJson = JSONObject().apply {
                put("lat", area.center.latitude)
                put("lon", area.center.longitude)
                put("radius", area.radius)
                put("zoom", area.zoom)
            }
            data.put("area", areaJson)
        }
        val regionJson = buildJsonObject {
            put("code", filter.country.countryCode)
            put("id", filter.region.id)
        }
        data.put("region", regionJson)
        preferences.edit().putString(FILTER, data.toString()).apply()
    }

    override fun getDaySchedule(date: LocalDate): DayTimeslots? {
        return schedule.daySchedules.find { it.date == date }
    }

    override fun getSchedule() = schedule

    /**
     * Refreshes the schedule, rebinds the geo key point resource when the region has changed, then
     * starts a key point update whose result and errors are both ignored.
     */
    override fun reset() {
        schedule.update()
        val currentRegion = currentRegion
        if (geoKeyPointResource.region != currentRegion) {
            geoKeyPointResource = geoKeyPointResourceFactory.create(currentRegion)
        }
        geoKeyPointResource.update().subscribe({ }, { })
    }

    override fun loadTimeslot(timeslotId: Long): Single<Timeslot> {
        // The non-null assertion makes a response without a time slot fail the Single with a
        // NullPointerException.
        return timeslotsApi.loadTimeslotById(timeslotId)
            .map { it.timeSlot!!.toTimeslot() }
    }

    override fun loadPlaces(timeslot: Timeslot, placeType: PlaceType): Single<List<Place>> {
        return Single.fromCallable {
            loadSubwayStations(timeslot, placeType)
        }.subscribeOn(RxSchedulers.networkScheduler)
    }

    /**
     * On success the contract list and the schedule are refreshed, in that order. Any failure
     * becomes a BookingException carrying the ApiException, or null when the error is of another
     * type.
     */
    override fun updateTimeslot(timeslot: Timeslot, startPlace: Place, endPlace: Place?): Completable {
        return timeslotsApi.book(
            BookTimeslotsRequest(startPlace.placeId, endPlace?.placeId, listOf(timeslot.timeslotId))
        ).doOnComplete {
            routeManager.refreshContracts()
            schedule.update()
        }
            .onErrorResumeNext { error -> Completable.error(BookingException(error as? ApiException)) }
    }

    override fun saveTimeslots(
        contractToRepeat: TimeslotContract,
        similarTimeslots: List<SimilarTimeslot>
    ): Completable {
        // Without a starting point the call fails at once with INVALID_GEO_KEYPOINT and no request
        // is sent.
        val fromGeoKeyPoint = contractToRepeat.startingPoint
            ?: return Completable.error(
                BookingException(BookingError.INVALID_GEO_KEYPOINT)
            )

        // Every similar timeslot is booked in a single request that uses the repeated contract's
        // start and finish points.
        return timeslotsApi.book(
            BookTimeslotsRequest(
                fromGeoKeyPoint.id, contractToRepeat.finishPoint?.id, similarTimeslots
                    .map { it.id }
            )
        )
            .doOnComplete {
                routeManager.refreshContracts()
                schedule.update()
            }
            .onErrorResumeNext { error -> Completable.error(BookingException(error as? ApiException)) }
    }

    /**
     * Despite its name, this only posts the "list viewed" call; on success the courier object, if
     * there is one, is asked to update.
     */
    override fun cancelTimeslots(): Completable {
        return Completable.fromAction {
            markTimeSlotListViewed()
        }
            .doOnComplete {
                authorizedUpdatable?.update()
            }
            .subscribeOn(RxSchedulers.networkScheduler)
    }

    override fun getSavedFilter(): TimeslotFilter {
        // Falls back to the default only if the processor holds no value.
        return timeslotFilterProcessor.value ?: filter
    }

    /**
     * Chooses one of four messages from the current time and two fees. Example: start at 18:00 and
     * apply time at 12:00 give avoidFeeIntervalHours = 6. At 10:00 with a non-zero abandon fee,
     * the "before fee" text is shown; at 14:00 the "with fee" text is shown; at 19:00 with a
     * non-zero late fee, the late-fee text is shown.
     */
    override fun getCancellationMessage(
        cancellationSpec: CancellationConfirmationMessageSpec
    ): StringValue {

        val currNow = clock.now()
        // True whenever now is before the contract start, whatever the apply time is.
        val applyDateTimeOverlapsStartTime = currNow.isBefore(cancellationSpec.startDateTime)
        val canAvoidFee = currNow.isBefore(cancellationSpec.applyDateTime)
        // toHours truncates, so a gap of 5 h 30 min is reported as 5.
        val avoidFeeIntervalHours =
            TimeUnit.MILLISECONDS.toHours(
                cancellationSpec.startDateTime.millis - cancellationSpec.applyDateTime.millis
            )

        return when {
            cancellationSpec.contractAbandonFee.isNonZero() && applyDateTimeOverlapsStartTime && canAvoidFee ->
                StringValue.Res(
                    R.string.contract_abandon_confirmation_dialog_msg_before_fee,
                    dateFormatter.format(
                        DateFormatter.Format.DATE_TIME_MEDIUM,
                        cancellationSpec.applyDateTime
                    ),
                    avoidFeeIntervalHours
                )
            cancellationSpec.contractAbandonFee.isNonZero() && applyDateTimeOverlapsStartTime && !canAvoidFee ->
                StringValue.Res(
                    R.string.contract_abandon_confirmation_dialog_msg_with_fee,
                    currencyFormatUtils.format(cancellationSpec.contractAbandonFee),
                    dateFormatter.format(
                        DateFormatter.Format.DATE_TIME_MEDIUM,
                        cancellationSpec.applyDateTime
                    ),
                    avoidFeeIntervalHours
                )
            // Reached only once the start time has passed.
            cancellationSpec.contractLateAbandonFee.isNonZero() && !applyDateTimeOverlapsStartTime ->
                StringValue.Res(
                    R.string.contract_abandon_confirmation_dialog_msg_with_late_fee,
                    currencyFormatUtils.format(cancellationSpec.contractLateAbandonFee)
                )
            // fee isn't burdened
            else -> StringValue.Res(R.string.contract_abandon_confirmation_dialog_msg_no_fee)
        }
    }

    private val authorizedUpdatable: Updatable?
        get() = authorizationManager.courier

    companion object {

        private const val FILTER = "filter"

        private const val IS_FIRST_FILTER_SETUP = "onboarding.shown"

        /**
         * Blocking call. Ids are sent as a flat key/value list, so ids [7, 9] become
         * ["time_slot_ids[0]", "7", "time_slot_ids[1]", "9"]. A response that is not empty is
         * thrown as a LegacyApiException, and the day is marked only when the call succeeds.
         */
        private fun markDayAsViewed(daySchedule: DayTimeslots) {
            val params = daySchedule.timeslotIds.mapIndexed { index, id ->
                "time_slot_ids[$index]" to "$id"
            }.flatMap { listOf(it.first, it.second) }

            val response = ApiClient.postRequestWithList(Consts.Methods.MARK_TIME_SLOT_VIEWED, params)
            if (!response.isEmpty) {
                throw LegacyApiException(response.errors!!)
            }
            daySchedule.markAllTimeslots()
        }

        private fun logMarkDayViewedError(error: Throwable) {
            Logger.error("Failed to mark day as viewed", error)
        }

        /**
         * Blocking call; a response that is not empty is thrown as a LegacyApiException using its
         * errors.
         */
        private fun markTimeSlotListViewed() {
            val response = ApiClient.postRequest(
                Consts.Methods.MARK_TIME_SLOT_LIST_VIEWED
            )
            if (!response.isEmpty) {
                throw LegacyApiException(response.errors!!)
            }
        }

        @Throws(JSONException::class)
        private fun loadSubwayStations(timeslot: Timeslot, placeType: PlaceType): List<Place> {
            val apiResponse = ApiClient.getRequest(
                Consts.Methods.GET_SUBWAY_STATIONS,
                "time_slot_id",
                timeslot.timeslotId.toString(),
                "target",
                placeType.key
            )
            if (!apiResponse.isEmpty) {
                throw ApiException(ApiError())
            }
            val subwayStations = mutableListOf<Place>()
            val subwayStationsArray = apiResponse.jsonObject.getJSONArray("subway_stations")
            for (index in 0 until subwayStationsArray.length()) {
                val station = subwayStationsArray.getJSONObject(index)
                subwayStations.add(Place(station))
            }
            return subwayStations
        }
    }
}
