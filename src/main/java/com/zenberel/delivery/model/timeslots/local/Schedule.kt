/*
 * Holds the available time slots grouped by day, plus completed and upcoming contracts, refreshed
 * through the Updatable update cycle. performUpdate fetches and parses the server response,
 * replacing each list in turn, then flags every timeslot whose upcoming contract is cancelled. The
 * lookup methods and the timeslots property read only the current daySchedules, and the result of
 * the last update is kept for getLastError.
 */
package com.zenberel.delivery.model.timeslots.local

import app.core.base.logging.Logger
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.server.ApiClient
import org.json.JSONException
import ru.mibetec.base.model.network.Consts

class Schedule : Updatable() {

    var contractVisibilityDays = 0
        private set
    private var lastKnownError: Consts.Errors? = null
    var daySchedules: List<DayTimeslots> = mutableListOf()
        private set
    var completedContracts: List<TimeslotContract> = mutableListOf()
        private set

    var upcomingContracts: List<TimeslotContract> = mutableListOf()
        private set

    private fun checkForCanceledTimeSlots() {
        daySchedules.forEach { schedule ->
            schedule.intervals.forEach {
                it.timeslots.forEach { timeslot ->
                    timeslot.isCancelled = isTimeSlotCanceled(timeslot.timeslotId)
                }
            }
        }
    }

    /**
     * The first upcoming contract with the same slot id decides; a slot with no contract counts as
     * not cancelled.
     */
    private fun isTimeSlotCanceled(timeSlotId: Long): Boolean {
        if (upcomingContracts.size == 0) {
            return false
        }

        upcomingContracts.forEach {
            if (it.timeSlotId == timeSlotId) {
                return it.isCanceled
            }
        }

        return false
    }

    /**
     * Returns the first day, in server order, whose containsTimeslot accepts the id.
     */
    fun getDayScheduleByTimeslotId(timeslotId: Long?): DayTimeslots? {
        daySchedules.forEach { schedule ->
            if (schedule.containsTimeslot(timeslotId)) {
                return schedule
            }
        }
        return null
    }

    fun getTimeslot(timeslotId: Long?): Timeslot? {
        daySchedules.forEach { schedule ->
            val timeslot = schedule.findTimeslot(timeslotId)
            if (timeslot != null) {
                return timeslot
            }
        }

        return null
    }

    /**
     * Joins every day's slots and keeps only the first one per timeslotId, in day order; for
     * example, days [1, 2] and [2, 3] give [1, 2, 3], with slot 2 taken from the first day.
     */
    val timeslots: List<Timeslot>
        get() {
        var list = listOf<Timeslot>()
        daySchedules.forEach {
            list += it.getTimeslots()
        }

        val set = HashSet<Long>()
        val result = mutableListOf<Timeslot>()
        list.forEach {
            if (set.add(it.timeslotId)) {
                result.add(it)
            }
        }

        return result
    }

    /**
     * True when the last successful parse produced no days, and before any update has run.
     */
    val isEmpty: Boolean
        get() = daySchedules.size == 0
    override fun getTimeBetweenUpdates(): Long = 0
    override fun getLastError(): Consts.Errors? = lastKnownError

    /**
     * Parsing runs only when response.isEmpty is true; otherwise the response's first error
     * becomes the result.
     */
    override fun performUpdate(): Consts.Errors? {
        val response = ApiClient.getRequest(Consts.Methods.GET_AVAILABLE_TIME_SLOTS)

        if (response.isEmpty) {
            try {
                contractVisibilityDays = response.jsonObject.getInt("time_slot_visibility_days_count")
                val json = response.jsonObject.getJSONArray("days")
                val schedules = mutableListOf<DayTimeslots>()
                for (i in 0 until json.length()) {
                    val dayScheduleJsonObject = json.getJSONObject(i)
                    schedules.add(DayTimeslots.parse(dayScheduleJsonObject))
                }
                // Each list is published once filled, as the main thread reads them while this
                // runs.
                daySchedules = schedules

                val completedContractsJson = response.jsonObject.getJSONArray("completed_contracts")
                val completedContracts = mutableListOf<TimeslotContract>()
                for (i in 0 until completedContractsJson.length()) {
                    completedContracts.add(TimeslotContract.fromJson(completedContractsJson.getJSONObject(i)))
                }
                this.completedContracts = completedContracts

                val upcomingContractsJson = response.jsonObject.getJSONArray("contracts")
                val upcomingContracts = mutableListOf<TimeslotContract>()
                for (i in 0 until upcomingContractsJson.length()) {
                    upcomingContracts.add(TimeslotContract.fromJson(upcomingContractsJson.getJSONObject(i)))
                }
                this.upcomingContracts = upcomingContracts
                // Must follow the upcomingContracts assignment, since cancellation is looked up
                // there.
                checkForCanceledTimeSlots()

                lastKnownError = null
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger.error("Cannot update Schedule", e)
                Logger.report("SERVER: Cannot parse " + Schedule::class.java.simpleName, e)

                lastKnownError = Consts.Errors.UNKNOWN_ERROR
            }
        } else {
            lastKnownError = response.firstError
        }

        return lastKnownError
    }
}
