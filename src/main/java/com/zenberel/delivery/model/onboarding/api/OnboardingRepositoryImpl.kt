/*
 * Talks to two onboarding APIs built from one provider: the legacy one serves popups, and the
 * newer one takes statistics and viewed marks. seenLocations links the calls. markViewed adds a
 * location, fetchNonViewedOnboarding skips that location unless forced, and a completed mark
 * removes it again.
 */
package com.zenberel.delivery.model.onboarding.api

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.onboarding.OnboardingApi
import com.zenberel.delivery.model.onboarding.OnboardingStatisticsApi
import com.zenberel.delivery.model.onboarding.OnboardingViewedRequest
import com.zenberel.delivery.model.onboarding.OnboardingVideoStatisticsRequest
import com.zenberel.delivery.model.onboarding.OnboardingVideoView
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.onboardingsettings.OnboardingSettings
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import org.joda.time.Duration
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryWithDelay
import ru.mibetec.base.utils.retryWithBackoffCompletable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

class OnboardingRepositoryImpl(
    builder: ApiProvider,
    private val manager: AuthorizationManager,
    private val settings: OnboardingSettings
) : OnboardingRepository {
    private val legacyOnboardingApi: OnboardingApi = builder
        .createApi(OnboardingApi::class.java, ApiType.LEGACY_1_x, tag = "OnboardingApi")

    private val api: OnboardingStatisticsApi = builder
        .createApi(OnboardingStatisticsApi::class.java, ApiType.NEW_2_x, tag = "OnboardingApi")

    /**
     * Copy-on-write set, so reads and writes from different threads need no extra locking.
     */
    private val seenLocations = CopyOnWriteArraySet<OnboardingDisplayLocation>()

    override fun fetchNonViewedOnboarding(
        displayLocation: OnboardingDisplayLocation,
        forceLocationOverride: Boolean
    ): Maybe<Onboarding> {
        // Yields an empty result when there is no courier or the courier is not approved.
        return manager.getCourier()
            ?.takeIf { it.model.isApproved }
            ?.let {
                if (displayLocation in seenLocations && !forceLocationOverride)
                    Maybe.empty()
                else {
                    // Only AfterContract carries an id and only TapToGoPaymentInstruction an
                    // orderId; every other location sends null for both.
                    val id = (displayLocation as? OnboardingDisplayLocation.AfterContract)?.id?.value
                    val orderId = (displayLocation as? OnboardingDisplayLocation.TapToGoPaymentInstruction)?.orderId
                    // The final flag is 1 when forcing or when settings ask to ignore viewed
                    // state, otherwise 0.
                    legacyOnboardingApi.queryOnboarding(
                        displayLocation.value,
                        id,
                        orderId,
                        if (forceLocationOverride || settings.isIgnoreViewedEnabled()) 1 else 0
                    )
                        .map { response -> Onboarding(response.onboardingPopup!!, displayLocation) }
                        .flatMapMaybe { onboarding ->
                            if (onboarding.screens.isEmpty())
                                // An onboarding with no screens counts as absent; onErrorComplete
                                // below likewise turns any failure into an empty result.
                                Maybe.empty()
                            else
                                Maybe.just(onboarding)
                        }
                        .onErrorComplete()
                }
            }
            ?: Maybe.empty()
    }

    override fun saveStatistics(statistics: List<OnboardingVideoView>): Disposable {
        // An empty list completes at once without a request. After retryWithBackoffCompletable(12,
        // 500 ms) gives up, failures are dropped by the empty error handler.
        return if (statistics.isEmpty())
            Completable.complete()
        else {
            val onboardingRequestBody = OnboardingVideoStatisticsRequest(statistics)
            api.saveWatchingStatistic(onboardingRequestBody)
                .retryWithBackoffCompletable(12, Duration.millis(500))
        }.subscribe({}, {})
    }

    override fun markViewed(onboarding: Onboarding): Disposable {
        // Added before the request so that a fetch for this location returns empty while the
        // request is pending or if it finally fails.
        seenLocations += onboarding.location
        return api.markOnboardingViewed(OnboardingViewedRequest(onboarding.popupId))
            .retryWhen(RetryWithDelay(2, 3, TimeUnit.SECONDS))
            .doOnComplete { seenLocations -= onboarding.location }
            .subscribe({}, {})
    }
}
