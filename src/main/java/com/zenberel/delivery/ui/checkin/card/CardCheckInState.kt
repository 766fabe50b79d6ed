/*
 * Serializable states of the card check-in screen. Each is a singleton except Failed, which
 * carries the message rendered into the error body.
 */
package com.zenberel.delivery.ui.checkin.card

import java.io.Serializable
import ru.mibetec.base.utils.StringValue

sealed class CardCheckInState : Serializable {
    object Undefined : CardCheckInState()

    object Requested : CardCheckInState()

    object Cancelled : CardCheckInState()

    object Finishing : CardCheckInState()

    object Succeeded : CardCheckInState()

    class Failed(val message: StringValue) : CardCheckInState()
}
