/*
 * Records install attributions in a database and, once attribution has been requested, sends the
 * best stored one to the server until a send succeeds, keeping both the requested and the
 * completed flags in shared preferences. saveAttribution only stores rows. requestAttribution sets
 * the requested flag and starts a send. The init block also schedules a check after 3 seconds, so
 * a request left unfinished by an earlier run is tried again. A send reads the database on the io
 * scheduler, posts through the API with retries and sets the completed flag on success, and an
 * atomic flag keeps only one send in flight.
 */
package app.attribution

import android.content.SharedPreferences
import app.attribution.api.AttributionApi
import app.attribution.api.InstallationData
import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.data.room.resource.DaoProvider
import app.time.formatIsoDateTime
import app.core.base.logging.Logger
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.utils.RetryWithDelay
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionDao
import ru.mibetec.model.attribution.local.AttributionSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AttributionManager(
    private val api: AttributionApi,
    private val clock: Clock,
    private val preferences: SharedPreferences,
    database: DaoProvider
) : AttributionTracker {

    companion object {
        private var instance: AttributionTracker? = null

        /**
         * An organic attribution is dropped when a row for the same source already exists, so it
         * never replaces earlier data from that source; every non-organic one is passed to insert.
         */
        private fun persistAttribution(self: AttributionManager, attribution: Attribution) {
            val originalAttribution = self.database.findBySource(attribution.attributionSource)
            if (attribution.isOrganic && originalAttribution != null)
                return

            Logger.info("Attribution", "Changing attribution: $attribution")
            self.database.insert(attribution)
        }

        /**
         * Runs from the delayed startup task and sends only when a request is stored and no send
         * has yet succeeded.
         */
        private fun submitIfPending(self: AttributionManager) {
            if (self.shouldSubmit) {
                self.submit()
            }
        }

        /**
         * Priority uses getAll's order: the first row with a referral-program campaign, else the
         * first non-organic row, else the first row, else a new UNKNOWN organic attribution
         * stamped with the clock's current time. For example, rows [organic A, paid B, paid C with
         * a referral campaign] yield C.
         */
        private fun chooseAttribution(self: AttributionManager) =
            self.database.getAll().let { attributions ->
                // 1. richest
                val richest = attributions.find { it.referralProgramCampaign != null }

                // 2. non-organic
                val paid = attributions.find { !it.isOrganic }

                // 3. any
                val last = attributions.getOrNull(0)

                richest
                    ?: paid
                    ?: last
                    ?: Attribution(AttributionSource.UNKNOWN, "organic", null, self.clock.now())
            }

        private fun logSubmitting(attribution: Attribution) {
            Logger.info("Attribution", "Attempting to submit attribution $attribution")
        }

        private fun postAttributionFrom(self: AttributionManager, attribution: Attribution) =
            self.postAttribution(attribution)

        /**
         * Setting the flag makes shouldSubmit false, so later requests and startup checks do
         * nothing.
         */
        private fun onSubmitted(self: AttributionManager) {
            Logger.info("Attribution", "Attribution submitted")

            self.isAttributionComplete = true
        }

        /**
         * A failure after the retries leaves the completed flag false, so the next request or
         * manager start tries again.
         */
        private fun onSubmitError(throwable: Throwable) {
            Logger.error("Attribution", "Failed to submit attribution", throwable)
        }
    }

    /**
     * Persisted so that completion survives restarts; apply writes asynchronously.
     */
    private var isAttributionComplete: Boolean
        get() = preferences.getBoolean("attributuion_complete", false)
        set(isComplete) = preferences.edit().putBoolean("attributuion_complete", isComplete).apply()

    /**
     * Set by requestAttribution and never cleared here.
     */
    private var isAttributionRequested: Boolean
        get() = preferences.getBoolean("attribution_requested", false)
        set(isRequested) = preferences.edit().putBoolean("attribution_requested", isRequested).apply()

    private val database = database.getDao(AttributionDao::class.java)

    /**
     * Set by compareAndSet in submit and reset in doFinally, so overlapping sends are refused.
     */
    private val isSubmitting = AtomicBoolean(false)

    /**
     * The 3-second delayed check picks up a request that an earlier run stored but never
     * completed.
     */
    init {
        instance = this

        RxSchedulers.backgroundScheduler.scheduleDirect(
            { submitIfPending(this) },
            3,
            TimeUnit.SECONDS
        )
    }

    private val shouldSubmit
        get() = isAttributionRequested && !isAttributionComplete

    /**
     * A "referral_program" media source moves the campaign into the referrer field and sends a
     * null campaign. For example, campaign "X" with that source is sent as invited_by_courier_id
     * "X"; any other source sends campaign "X" and a null referrer.
     */
    private fun postAttribution(attribution: Attribution): Completable {
        val referralData =
            if (attribution.mediaSource == "referral_program")
                null to attribution.campaign
            else
                attribution.campaign to null

        val data =
            InstallationData(
                attribution.installTime.formatIsoDateTime(),
                attribution.mediaSource,
                referralData.first,
                referralData.second
            )

        return api.post(data)
    }

    /**
     * retryWhen resubscribes to the whole chain, so each retry reads the database again as well as
     * posting again. doFinally releases the guard after a success or after the last error.
     */
    private fun submit() {
        // A call made while a send is running is dropped, not queued; the requested flag stays set
        // for the next check.
        if (!isSubmitting.compareAndSet(false, true)) return
        selectAttribution()
            .doOnSuccess { logSubmitting(it) }
            .flatMapCompletable { postAttributionFrom(this, it) }
            .retryWhen(RetryWithDelay(2, 3, TimeUnit.SECONDS))
            .doFinally { isSubmitting.set(false) }
            .subscribe(
                { onSubmitted(this) },
                { onSubmitError(it) }
            )
            .consumeDisposable()
    }

    /**
     * fromCallable defers the database read until subscription and runs it on the io scheduler,
     * not on the caller's thread.
     */
    private fun selectAttribution(): Single<Attribution> {
        return Single.fromCallable { chooseAttribution(this) }.subscribeOn(RxSchedulers.ioScheduler)
    }

    /**
     * The flag is stored before the send, so a failed send or a killed process is retried by the
     * startup check.
     */
    override fun requestAttribution() {
        isAttributionRequested = true

        if (shouldSubmit) {
            submit()
        }
    }

    /**
     * Runs on the background scheduler without waiting for the result and does not start a send.
     */
    override fun saveAttribution(attribution: Attribution) {
        RxSchedulers.backgroundScheduler.scheduleDirect { persistAttribution(this, attribution) }
    }
}
