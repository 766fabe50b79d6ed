/*
 * Models a footer button as a label plus a sealed action, so handlers can branch over accepting a
 * timeslot, rejecting a contract or repeating a timeslot.
 */
package com.zenberel.delivery.ui.timeslots.details

import app.timeslot.id.TimeSlotId

import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.model.timeslots.local.TimeslotMode

import org.joda.time.DateTime

import ru.mibetec.model.shared.contracts.ContractId

data class FooterButton(
        val text: String,
        val type: ButtonAction
) {
    /**
     * Being sealed, a when over these three subclasses needs no else branch, and each carries only
     * the ids its handler needs.
     */
    sealed class ButtonAction {
        data class Accept(val timeSlotId: TimeSlotId, val startGeoKeyPoint: TimeslotDetails.KeyPoint?) : ButtonAction()
        data class Reject(val id: ContractId) : ButtonAction()
        data class Repeat(
                val id: TimeSlotId,
                val startDateTime: DateTime,
                val mode: TimeslotMode
        ) : ButtonAction()
    }
}
