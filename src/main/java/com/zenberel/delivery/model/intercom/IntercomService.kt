/*
 * Keeps the Intercom SDK in step with the signed-in courier. It registers or logs out the Intercom
 * user, uploads profile attributes fetched from the backend, forwards Firebase push tokens and
 * hides in-app messages while chat subscriptions are held. Nothing is wired up until start()
 * succeeds with a known country. After that, authorization changes, courier update completions and
 * activity appearances all funnel into syncUser, syncAttributes and updateVisibility. userId,
 * lastSyncTime and syncInProgress are the shared state that decides whether a new registration or
 * attribute upload runs.
 */
package com.zenberel.delivery.model.intercom

import android.app.Activity
import android.os.Build
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.cache.module.PushTokenStore
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.intercom2.IntercomApi
import com.zenberel.delivery.model.intercom2.IntercomProfileDto
import com.zenberel.delivery.notifications.token.local.PushToken
import com.zenberel.delivery.ui.BaseActivity
import app.core.base.logging.Logger
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.Minutes
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.courier.local.models.DeviceStatus

class IntercomService(
    apiBuilder: ApiProvider,
    private val countryProvider: CountryProvider,
    private val pushTokenProvider: PushTokenStore
) : IntercomFacade {

    /**
     * Backend API that returns the courier's profile as key/value pairs for syncAttributes.
     */
    private val api: IntercomApi = apiBuilder.createApi(IntercomApi::class.java,
        ApiType.NEW_2_x,
        tag = "Intercom")
    /**
     * One push client handles token upload, push detection and push handling.
     */
    private val pushClient = IntercomPushClient()

    /**
     * Id currently registered with Intercom; null means no user is registered.
     */
    private var userId: Int? = null
    /**
     * Starts one day back, so the first shouldResync check sees about 1440 minutes elapsed, which
     * is above the 10-minute threshold.
     */
    private var lastSyncTime = DateTime.now().minusDays(1)

    // Whether user attributes sync is in progress
    private var syncInProgress = false

    /**
     * Pending attribute request; it is disposed before a new one starts and on logout, so at most
     * one is live.
     */
    private var attributesSubscription: Disposable? = null

    /**
     * Courier whose update completions trigger syncUser and updateVisibility.
     */
    private var courier: CourierWrapper? = null

    // Store reference to this instance to make it accessible from the companion
    init {
        // Each construction overwrites the companion's instance, so getService returns the most
        // recently created service.
        instance = this
    }

    /**
     * Moves courierListener from the old wrapper to the new one, so updates from a replaced
     * courier stop driving syncs.
     */
    private fun setCourier(newCourier: CourierWrapper?) {
        courier?.removeOnUpdateListener(courierListener)
        courier = newCourier
        courier?.addOnUpdateListener(courierListener)
    }

    /**
     * Has three outcomes. If the same id is already registered, it only resyncs when due. If there
     * is a different non-null courier id, any old user is logged out and the new id is registered
     * and synced. If the courier id is gone but a user was registered, it logs out. For example,
     * registered 5 and courier 7 means logout, then register 7.
     */
    private fun syncUser() {
        Logger.d("Intercom", "user is ready to update")
        // Already registered current user id
        if (userId != null && userId == courier?.model?.id) {
            Logger.d("Intercom", "current user is same as registered")
            if (shouldResync())
                syncAttributes()
            return
        }

        // New user registration
        if (courier?.model?.id != null && userId != courier?.model?.id) {
            if (userId != null) {
                Logger.d("Intercom", "User changed from $userId to ${courier?.model?.id}, logging out")
                logout()
            }

            // The condition above ensures courier and its id are non-null at this point.
            userId = courier!!.model.id
            Logger.d("Intercom", "Registering intercom user with id: $userId")
            val registration = Registration.create().withUserId(userId!!.toString())
            Intercom.client().registerIdentifiedUser(registration);
            syncAttributes()
        } else if (userId != null) {
            // Logging out
            Logger.d("Intercom", "User logged out, logging out intercom as well")
            logout()
            userId = null
        }
    }

    /**
     * Intercom is used only on API 21 and above; isEnabled reports this flag.
     */
    private val supported = Build.VERSION.SDK_INT >= 21
    private fun initializeSdk() {
        if (!isEnabled())
            return

        // Credentials follow the country known at start time; a later country change does not
        // reinitialize the SDK.
        val credentials = IntercomCredentialsProvider.getCredentials(countryProvider.country)
        Intercom.initialize(DApplication.getInstance(), credentials.apiKey, credentials.appId)

        setCourier(AuthorizationManager.getInstance().courier)
        // After an authorization change, the new courier is adopted before syncUser compares ids.
        AuthorizationManager.getInstance().addListener { wrapper ->
            setCourier(wrapper)
            syncUser()
            updateVisibility()
        }

        // Update token to use on intercom
        pushTokenProvider.getTokenStream()
                .filter { it.type == PushToken.Type.FIREBASE }
                .subscribe { pushClient.sendTokenToIntercom(DApplication.getInstance(), it.token) }
                .consumeDisposable()

        // Setup resync of user attributes whenever an activity appears
        BaseActivity.addActivityListener(object : BaseActivity.ActivityVisibilityListener {
            // Returning to any BaseActivity re-uploads attributes when the last successful sync is
            // more than 10 minutes old.
            override fun onActivityDidAppear(currentActivity: Activity) {
                if (shouldResync())
                    syncAttributes()
            }
            override fun onActivityDidDisappear() {}
        })
    }

    private fun logout() {
        Logger.d("Intercom", "Intercom logout")
        // Disposing first stops a pending sync from writing the previous user's attributes after
        // logout.
        attributesSubscription?.dispose()
        Intercom.client().logout()
    }

    /**
     * The request sets syncInProgress on subscribe and clears it on finish or error. Only success
     * updates the Intercom user and lastSyncTime. After a failure, shouldResync stays true and the
     * next trigger retries.
     */
    fun syncAttributes() {
        if (courier == null) {
            // Cannot sync when notregistered
            return
        }
        Logger.d("Intercom", "Starting user attributes sync")
        attributesSubscription?.dispose()
        attributesSubscription = api.queryAttributes()
                .map(Locator::buildUserAttributes)
                .doOnSubscribe { syncInProgress = true }
                .doFinally { syncInProgress = false }
                .subscribe({
                    Logger.d("Intercom", "User attributes sync complete")
                    Intercom.client().updateUser(it)
                    lastSyncTime = DateTime.now()
                }, {
                    Logger.e("Intercom", "User attributes sync failed", it)
                })
    }

    /**
     * With the last sync at 10:00, a check at 10:11 gives 11 minutes and resyncs. A check at 10:10
     * gives exactly 10 and does not.
     */
    fun shouldResync(): Boolean = isEnabled() && !syncInProgress && Minutes.minutesBetween(lastSyncTime, DateTime.now()).minutes > 10

    /**
     * A sync is started but not awaited; the composer opens at once with whatever attributes
     * Intercom already has.
     */
    override fun displayMessageComposer(initialMessage: String) {
        if (!syncInProgress) {
            syncAttributes()
        }
        Analytics.trackScreen(AnalyticsScreens.INTERCOM_CHAT)
        Intercom.client().displayMessageComposer(initialMessage)
    }

    /**
     * Subscriptions currently held; while any exist, in-app messages are hidden.
     */
    private val listeners = mutableListOf<IntercomFacade.Subscription>()

    private val courierListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            // Only completed updates of a CourierWrapper matter; start and failure events are
            // ignored.
            if (updatable !is CourierWrapper) {
                return
            }

            syncUser()
            updateVisibility()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    /**
     * Service locator: getService throws until an IntercomService has been constructed.
     */
    companion object Locator {
        private var instance: IntercomFacade? = null

        @JvmStatic
        fun getService(): IntercomFacade {
            return instance
                    ?: throw IllegalStateException("Inject ${Locator::class.java.simpleName} at Application.onCreate()")
        }

        /**
         * "name", "phone" and "email" go to the standard fields, and every other key becomes a
         * custom attribute. JsonNull becomes a null attribute. A non-primitive value, or a null
         * list or key, throws inside map and ends that sync in the error callback.
         */
        private fun buildUserAttributes(response: IntercomProfileDto): UserAttributes =
                UserAttributes.Builder().apply {
                    response.intercomCourier!!.forEach {
                        val key = it.key!!
                        val value = when (it.value) {
                            is JsonPrimitive -> it.value
                            is JsonNull -> null
                            else -> throw IllegalStateException("Value must be JsonPrimitive or JsonNull")
                        }

                        when (key) {
                            "name" -> withName(value?.asString)
                            "phone" -> withPhone(value?.asString)
                            "email" -> withEmail(value?.asString)
                            else -> {
                                value?.let {
                                    when {
                                        it.isString -> withCustomAttribute(key, it.asString)
                                        it.isBoolean -> withCustomAttribute(key, it.asBoolean)
                                        it.isNumber -> {
                                            val number = it.asNumber
                                            // Whole numbers are stored as Long, others as Double.
                                            // For example, 3.0 gives a difference of 0 and becomes
                                            // Long 3, while 2.5 gives 0.5 and stays Double. 3e10
                                            // exceeds Int, so toInt yields 2147483647, the
                                            // difference is large, and it is stored as a Double.
                                            if (Math.abs(number.toDouble() - number.toInt()) < 1e-5) {
                                                withCustomAttribute(key, number.toLong())
                                            } else {
                                                withCustomAttribute(key, number.toDouble())
                                            }
                                        }
                                        else -> this
                                    }
                                } ?: withCustomAttribute(key, null)
                            }
                        }
                    }
                }.build()
    }

    override fun isEnabled() = supported

    override fun isIntercomPush(data: Map<String, String>): Boolean {
        return pushClient.isIntercomPush(data)
    }

    /**
     * Runs initializeSdk once; if no country is known yet, started stays false and a later call
     * can try again.
     */
    override fun start() {
        if (!started && countryProvider.countryOrNull != null) {
            initializeSdk()
            started = true
        }
    }

    /**
     * The subscription is registered before it is returned, so messages are already hidden when
     * the caller gets it.
     */
    override fun createSubscription(): IntercomFacade.Subscription {
        val subscription = ChatSubscription()
        subscription.subscribe()
        return subscription
    }

    /**
     * Refreshes Intercom in-app message visibility according to the subscriptions and the user's status.
     */
    private fun updateVisibility() {
        // Hide in-app messages while there are subscriptions or if user has pending status or fraud status
        val hideChatButtons = courier?.model?.deviceStatus == DeviceStatus.PENDING ||
                courier?.model?.deviceStatus == DeviceStatus.FRAUD ||
                listeners.isNotEmpty()
        // Messages are hidden for PENDING or FRAUD couriers, or while any subscription is held.
        Intercom.client().setInAppMessageVisibility(
                if (hideChatButtons) Intercom.Visibility.GONE else Intercom.Visibility.VISIBLE
        )
    }

    // A subscription to the chat; in-app messages stay hidden while any is held
    private inner class ChatSubscription : IntercomFacade.Subscription {
        fun subscribe() {
            listeners += this
            updateVisibility()
        }

        /**
         * Removes one occurrence; calling release again changes nothing in the list but still
         * refreshes visibility.
         */
        override fun release() {
            listeners -= this
            updateVisibility()
        }
    }

    override fun handlePush(data: Map<String, String>) {
        pushClient.handlePush(DApplication.getInstance(), data)
    }

    // Flag indicating, whether service was started via start() methond
    private var started = false

    /**
     * Like displayMessageComposer, this starts an unawaited sync and tracks the chat screen before
     * opening the messenger.
     */
    override fun displayMessenger() {
        if (!syncInProgress) {
            syncAttributes()
        }
        Analytics.trackScreen(AnalyticsScreens.INTERCOM_CHAT)
        Intercom.client().displayMessenger();
    }
}
