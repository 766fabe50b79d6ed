package com.zenberel.delivery.model.module

import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage

import io.reactivex.Completable

/**
 * Getters should always return a usable value, even before any fetch has completed.
 */
interface RegistrationConfig {

    /**
     * Fetches config from remote.
     */
    fun fetchConfig(): Completable

    /**
     * Get contract booking test
     */
    val contractBookingTest: ContractBookingTest

    /**
     * Indicates whether popup about referral program should be shown
     */
    val isReferralProgramPopupEnabled: Boolean

    /**
     * Courier registration payment details requirements.
     */
    val inPaymentDetailsRequirements: InPaymentDetailsRequirements

    /**
     * Courier registration package type.
     */
    val courierRegistrationPackage: CourierRegistrationPackage
}
