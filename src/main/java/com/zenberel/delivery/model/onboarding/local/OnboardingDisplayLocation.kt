package com.zenberel.delivery.model.onboarding.local

import app.timeslot.id.TimeSlotId
import java.io.Serializable

/**
 * Place in the app where an onboarding is requested; value is sent as the "popup_type" query.
 */
sealed class OnboardingDisplayLocation(val value: String) : Serializable {

    /**
     * After a contract of the given time slot was taken.
     */
    data class AfterContract(val id: TimeSlotId?) : OnboardingDisplayLocation("after_contract")

    object BeforeContracts : OnboardingDisplayLocation("before_contracts")

    object CourierApproved : OnboardingDisplayLocation("courier_approved")

    /**
     * Before paying with tap to go for the given order.
     */
    data class TapToGoPaymentInstruction(val orderId: String) :
        OnboardingDisplayLocation("tap_to_go_payment_instruction")
}
