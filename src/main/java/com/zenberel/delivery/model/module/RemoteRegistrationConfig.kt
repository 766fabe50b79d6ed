/*
 * Reads courier registration settings from Firebase Remote Config and turns stored strings into
 * enum values with fixed fallbacks. Construction sets the minimum fetch interval and the defaults,
 * then starts a first fetch-and-activate without waiting for it. fetchConfig lets callers wait for
 * a forced fetch. Each property reads the currently activated value on every access, so its result
 * can change after any fetch activates.
 */
package com.zenberel.delivery.model.module

import app.core.base.build.BuildInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

import org.joda.time.Minutes
import org.joda.time.Seconds

internal class RemoteRegistrationConfig : RegistrationConfig {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * These fallbacks serve both as Remote Config defaults and as the result when a stored string
     * matches no enum constant.
     */
    companion object {
        private val DEFAULT_COURIER_REGISTRATION_PACKAGE = CourierRegistrationPackage.PACKAGE_OPTIONAL
        private val DEFAULT_CONTRACT_BOOKING_TEST = ContractBookingTest.WARNING_BEFORE_PARAMETERS
        private val DEFAULT_IN_PAYMENT_DETAILS_REQUIREMENT = InPaymentDetailsRequirements.INVISIBLE
    }

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
        // Debug builds may fetch on every call (0 seconds). Release builds fetch at most every 30
        // minutes, since Minutes.minutes(30) gives 1800 seconds.
        configSettings.setMinimumFetchIntervalInSeconds(
            if (BuildInfo.isDebug()) {
                Seconds.ZERO.seconds.toLong()
            } else {
                Minutes.minutes(30).toStandardSeconds().seconds.toLong()
            }
        )
        remoteConfig.setConfigSettingsAsync(configSettings.build())
        remoteConfig.setDefaultsAsync(
            mapOf(
                "courier_registration_package" to DEFAULT_COURIER_REGISTRATION_PACKAGE.name,
                "contract_booking_test" to DEFAULT_CONTRACT_BOOKING_TEST,
                "referral_program_popup_enabled" to false,
                "reg_in_payment_details_requirement" to DEFAULT_IN_PAYMENT_DETAILS_REQUIREMENT.name
            )
        )
        // Its Task is not observed. Until it activates, the getters return the defaults above or
        // previously activated values.
        remoteConfig.fetchAndActivate()
    }

    override fun fetchConfig(): Completable {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
        // A zero interval forces this fetch past the cache. The setting is not restored, so later
        // fetches on this instance also skip throttling.
        configSettings.setMinimumFetchIntervalInSeconds(0)
        remoteConfig.setConfigSettingsAsync(configSettings.build())

        // Completable.create is lazy: the fetch starts on each subscription, not when fetchConfig
        // is called.
        return Completable
            .create { emitter -> subscribeToFetch(this, emitter) }
    }

    override val contractBookingTest: ContractBookingTest
        get() {
            // Matching is case-insensitive. An empty or unknown value falls back to
            // WARNING_BEFORE_PARAMETERS.
            val testName = remoteConfig.getString("contract_booking_test")

            val tests = ContractBookingTest.values()
            for (test in tests) {
                if (test.name.equals(testName, true)) {
                    return test
                }
            }

            return DEFAULT_CONTRACT_BOOKING_TEST
        }

    override val isReferralProgramPopupEnabled: Boolean
        get() = remoteConfig.getBoolean("referral_program_popup_enabled")

    override val inPaymentDetailsRequirements: InPaymentDetailsRequirements
        get() {
            val requirements = remoteConfig.getString("reg_in_payment_details_requirement")

            // For example, "mandatory" gives MANDATORY, while an unknown string such as "hidden"
            // gives INVISIBLE.
            for (type in InPaymentDetailsRequirements.values()) {
                if (type.name.equals(requirements, ignoreCase = true)) {
                    return type
                }
            }
            return DEFAULT_IN_PAYMENT_DETAILS_REQUIREMENT
        }

    override val courierRegistrationPackage: CourierRegistrationPackage
        get() {
            val onboardingFlow = remoteConfig.getString("courier_registration_package")

            // This uses the same case-insensitive lookup: "package_optional" maps to
            // PACKAGE_OPTIONAL, and anything unmatched maps to that same default.
            for (type in CourierRegistrationPackage.values()) {
                if (type.name.equals(onboardingFlow, ignoreCase = true)) {
                    return type
                }
            }
            return DEFAULT_COURIER_REGISTRATION_PACKAGE
        }

    /**
     * The complete listener fires for success and failure alike. Only success completes the
     * emitter, while the failure listener delivers the exception.
     */
    private fun subscribeToFetch(config: RemoteRegistrationConfig, emitter: CompletableEmitter) {
        config.remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task -> onFetchSuccess(emitter, task) }
            .addOnFailureListener { e -> onFetchError(emitter, e) }
    }

    private fun onFetchSuccess(emitter: CompletableEmitter, task: Task<*>) {
        // Failed tasks are reported by the failure listener
        if (task.isSuccessful) {
            emitter.onComplete()
        }
    }

    private fun onFetchError(emitter: CompletableEmitter, exception: Exception) {
        emitter.onError(exception)
    }
}
