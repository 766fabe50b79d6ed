/*
 * Keeps the server's record of this device up to date. The first time an activity appears, it
 * waits three seconds, fetches the push token, posts device details, and then posts the location
 * permission level for the application id the server returns. The syncRequested flag and
 * syncDisposable are shared by every trigger. After the first sync, authorization changes and push
 * token emissions cancel any pending run and schedule a new one. Listeners and the token
 * subscription are registered in init, so onDestroy must be called to release them. The same
 * object also answers NFC and installed-package queries for DeviceInfoSource callers.
 */
package com.zenberel.delivery.model.deviceinfo.sync

import android.app.Activity
import android.content.Context
import android.nfc.NfcManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.core.base.logging.Logger
import com.zenberel.delivery.cache.module.PushTokenStore
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.deviceinfo.api.DeviceInfoApi
import com.zenberel.delivery.model.deviceinfo.api.DeviceInfoDto
import com.zenberel.delivery.model.deviceinfo.api.DeviceInfoResponse
import com.zenberel.delivery.model.permissions.PermissionsApi
import com.zenberel.delivery.model.permissions.PermissionsRequest
import com.zenberel.delivery.notifications.token.local.PushToken
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.utils.PackageUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.AppInstallable
import ru.mibetec.base.utils.OptionalValue
import ru.mibetec.base.utils.RetryWithDelay
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Synchronizes device info with the server. The first sync is scheduled once the app becomes visible, later
 * ones on authorization or push token changes.
 */
class DeviceInfoProvider(
    private val context: Context,
    private val pushTokenProvider: PushTokenStore,
    private val deviceIdProvider: DeviceIdProvider,
    apiBuilder: ApiProvider
) : DeviceInfoSource {

    /**
     * Non-null while a sync is waiting on its timer or running. scheduleSync refuses to start
     * another while it is set, and it is cleared by cancelPendingSync or when the sync chain
     * terminates.
     */
    private var syncDisposable: Disposable? = null

    /**
     * Becomes true on the first scheduleSync and is never reset. As a result, the visibility
     * listener only triggers the first sync, while the authorization and push token triggers only
     * act after it.
     */
    private var syncRequested = false

    private val authorizationListener = AuthorizationManager.CourierListener {
        if (syncRequested) {
            Logger.debug(TAG, "Authorization changed, triggering resync")
            // The pending sync must be disposed first. Otherwise scheduleSync sees a non-null
            // syncDisposable and does nothing, and the old run would proceed with the previous
            // login state.
            cancelPendingSync()
            scheduleSync()
        }
    }

    private val appVisibilityListener = object : BaseActivity.ActivityVisibilityListener {
        override fun onActivityDidAppear(currentActivity: Activity) {
            if (!syncRequested) {
                Logger.debug(TAG, "App became visible, triggering initial sync")
                scheduleSync()
            }
        }

        override fun onActivityDidDisappear() = Unit
    }

    private val pushTokenSubscription: Disposable

    /**
     * API for submitting device information.
     */
    private val deviceInfoApi: DeviceInfoApi =
        apiBuilder.createApi(DeviceInfoApi::class.java, ApiType.NEW_2_x, tag = "DeviceInfoApi")

    private val applicationPermissionsApi: PermissionsApi =
        apiBuilder.createApi(PermissionsApi::class.java, ApiType.NEW_2_x, tag = "SetApplicationPermissionsApi")

    init {
        AuthorizationManager.getInstance().addListener(authorizationListener)
        BaseActivity.addActivityListener(appVisibilityListener)
        // Emissions that arrive before the first sync are ignored by onPushTokenChanged because
        // syncRequested is still false.
        pushTokenSubscription = pushTokenProvider.getTokenStream().subscribe { onPushTokenChanged() }
    }

    private fun onPushTokenChanged() {
        if (syncRequested) {
            Logger.debug(TAG, "Push token changed, triggering resync")
            cancelPendingSync()
            scheduleSync()
        }
    }

    /**
     * Attempts to fetch push token from [pushTokenProvider] within 30 seconds. If the [PushTokenStore] times out
     * or fails, an empty [OptionalValue] is emitted instead.
     */
    private fun fetchPushToken(): Single<OptionalValue<PushToken>> {
        // first turns the stream into a Single that ends after one token, so later tokens reach
        // the server only through onPushTokenChanged. A stream that completes without emitting
        // yields the empty default.
        return pushTokenProvider.getTokenStream()
            .map { OptionalValue(it) }
            .first(OptionalValue(null))
            .timeout(30, TimeUnit.SECONDS)
            .onErrorReturn { OptionalValue(null) }
    }

    private fun submitDeviceInfo(token: PushToken?): Single<String> {
        // Display metrics are read from the default display on every call, and this method runs
        // again on each resubscription, so every retry sends the current sizes.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        val uniqueDeviceId = deviceIdProvider.getDeviceId()
        val pushTokenValue = token?.token
        val pushTokenType = token?.type?.label
        val deviceModel = Build.MODEL
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val batteryCapacity = readBatteryCapacity(context)

        val dto = DeviceInfoDto(
            uniqueDeviceId,
            pushTokenValue,
            "android",
            pushTokenType,
            deviceModel,
            screenWidth,
            screenHeight,
            batteryCapacity
        )

        // validateResponse throws inside doOnSuccess, turning an unsuccessful or application-less
        // response into an error. That is what lets the map below assume application is non-null.
        return deviceInfoApi.submitDeviceInfo(dto)
            .doOnSuccess(::validateResponse)
            .map { response -> response.application!!.id }
            .doOnError(::onSubmitFailure)
    }

    private fun cancelPendingSync() {
        syncDisposable?.dispose()
        syncDisposable = null
    }

    /**
     * Fetches the push token, submits the device info and then sends the current application permissions.
     */
    private fun createSyncCompletable(): Completable {
        // Skip synchronization while logged out
        if (AuthorizationManager.getInstance().isLoggedOut) {
            // This logged-out check runs when scheduleSync builds the chain, before the three
            // second timer starts, not when the timer fires.
            return Completable.complete()
        } else {
            // retryWhen sits after both network steps, so a failure in the token fetch, the
            // submission or the permission upload resubscribes all three. The doOnError after it
            // sees only the error that RetryWithDelay finally lets through.
            return fetchPushToken()
                .subscribeOn(Schedulers.io())
                .flatMap(::submitWithPushToken)
                .flatMapCompletable(::applyApplicationPermissions)
                .retryWhen(RetryWithDelay(4, 5, TimeUnit.SECONDS))
                .doOnError(::onRetriesExhausted)
                .doOnComplete(::onSyncComplete)
                .doFinally(::clearSyncSubscription)
        }
    }

    private fun applyApplicationPermissions(applicationId: String): Completable {
        // The application id comes from the server's submitDeviceInfo response, so permissions are
        // always sent after a successful device info submission.
        val request = PermissionsRequest(applicationId, currentNotificationPermission())
        return applicationPermissionsApi.setApplicationPermissions(request)
    }

    private fun currentNotificationPermission(): String {
        val helper = LocationPermissionHelper
        return when {
            // Background is checked first, so a device holding both location permissions reports
            // allow_always.
            helper.hasBackgroundPermission() -> "allow_always"
            helper.hasFinePermission() -> "allow_when_app_in_use"
            else -> "denied"
        }
    }

    private fun clearSyncSubscription() {
        // Runs from doFinally on completion, error or disposal, so a finished sync no longer
        // blocks scheduleSync.
        syncDisposable = null
    }

    private fun submitWithPushToken(tokenOptional: OptionalValue<PushToken>): Single<String> {
        return submitDeviceInfo(tokenOptional.value)
    }

    /**
     * Reflectively constructs the platform PowerProfile class with the context, reads its
     * battery.capacity value and rounds the Double. Any exception, including a missing class or
     * method, is logged and yields 0.
     */
    private fun readBatteryCapacity(context: Context): Int {
        val mPowerProfile_: Any
        val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"
        return try {
            val powerProfileClass = Class.forName(POWER_PROFILE_CLASS)
            mPowerProfile_ = powerProfileClass.getConstructor(Context::class.java).newInstance(context)
            val capacity = powerProfileClass
                .getMethod("getAveragePower", String::class.java)
                .invoke(mPowerProfile_, "battery.capacity") as Double
            capacity.roundToInt()
        } catch (e: Exception) {
            Logger.warning(TAG, "Cannot figure out battery capacity", e)
            0
        }
    }

    override fun isNfcAvailable(): Boolean {
        val nfcManager = ContextCompat.getSystemService(context, NfcManager::class.java)
        // False both when the system returns no NfcManager and when the manager has no default
        // adapter.
        return nfcManager?.defaultAdapter != null
    }

    override fun isInstallable(installable: AppInstallable): Boolean {
        return PackageUtils.isPackageInstalled(context, installable.getPackageName())
    }

    override fun onDestroy() {
        // The listeners are held by the AuthorizationManager instance and by BaseActivity, so
        // skipping this call keeps this object reachable and reacting to events.
        AuthorizationManager.getInstance().removeListener(authorizationListener)
        BaseActivity.removeActivityListener(appVisibilityListener)
        pushTokenSubscription.dispose()
    }

    /**
     * Schedules a synchronization with the server after a 3 second delay, unless one is already pending.
     */
    fun scheduleSync() {
        if (syncDisposable == null) {
            syncRequested = true
            // Both the success and failure handlers only log, so nothing here retries beyond what
            // createSyncCompletable already does.
            syncDisposable = Completable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .andThen(createSyncCompletable())
                .subscribe({ onSyncSuccess() }, ::onSyncFailure)
        }
    }

    /**
     * These callbacks only log and touch no instance state, so they live here and are passed as
     * function references.
     */
    companion object {

        private const val TAG = "DeviceInfoProvider"

        private fun onSyncSuccess() {
            Logger.debug(TAG, "Sync success")
        }

        private fun onSyncFailure(throwable: Throwable) {
            Logger.warning(TAG, "Sync failure", throwable)
        }

        private fun onSyncComplete() {
            Logger.debug(TAG, "Synchronization of device info complete")
        }

        private fun onRetriesExhausted(throwable: Throwable) {
            Logger.error(TAG, "Synchronization of device info failed after 3 retries")
        }

        private fun onSubmitFailure(throwable: Throwable) {
            Logger.warning(TAG, "DeviceInfoApi#submitDeviceInfo failure", throwable)
        }

        /**
         * [validateResponse] throws if the response is not successful or lacks the application.
         */
        private fun validateResponse(response: DeviceInfoResponse) {
            if (!response.isSuccessful) {
                throw RuntimeException("response was not successful")
            }
            if (response.application == null) {
                throw RuntimeException("response field 'application' was null")
            }
        }
    }
}
