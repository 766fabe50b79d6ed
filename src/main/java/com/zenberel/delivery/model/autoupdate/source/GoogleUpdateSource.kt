/*
 * Asks Google Play for update information and exposes the answer as a single-value Rx stream. Each
 * subscription to load runs requestUpdateInfo, which creates an update manager and registers
 * success and failure listeners on its update-info task. A successful answer emits a
 * GoogleUpdateInfo only when an update is available and the immediate flow is allowed. Otherwise,
 * and when the task fails, the Single errors. The emitter is passed through the companion helpers,
 * so each subscription completes only its own emitter.
 */
package com.zenberel.delivery.model.autoupdate.source

import app.core.BaseApplication
import app.core.base.logging.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zenberel.delivery.model.autoupdate.local.GoogleUpdateInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter

class GoogleUpdateSource : UpdateSource<GoogleUpdateInfo> {

    /**
     * Single.create is lazy, so no Play request is made until subscription, and each subscriber
     * triggers a fresh request.
     */
    override fun load(): Single<GoogleUpdateInfo> =
        Single.create { emitter ->
            requestUpdateInfo(emitter)
        }

    private companion object {
        private const val TAG = "AutoupdateGoogle"

        private fun requestUpdateInfo(emitter: SingleEmitter<GoogleUpdateInfo>) {
            Logger.debug(TAG, "Loading data from google play")

            AppUpdateManagerFactory.create(BaseApplication.appContext)
                .run {
                    appUpdateInfo
                        .addOnSuccessListener { handleUpdateInfo(emitter, it) }
                        .addOnFailureListener { handleLoadError(emitter, it) }
                }
        }

        private fun handleUpdateInfo(
            emitter: SingleEmitter<GoogleUpdateInfo>,
            appUpdateInfo: AppUpdateInfo
        ) {
            Logger.debug(
                TAG, "App update info available: ${appUpdateInfo.updateAvailability()} " +
                        "${appUpdateInfo.availableVersionCode()} " +
                        "${appUpdateInfo.clientVersionStalenessDays()} "
            )

            // No update, or an update that allows only a non-immediate flow, is reported as an
            // error rather than as a result.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                emitter.onSuccess(GoogleUpdateInfo(appUpdateInfo))
            } else {
                emitter.onError(Exception("Update info available, but update is not avaiable"))
            }
        }

        private fun handleLoadError(emitter: SingleEmitter<GoogleUpdateInfo>, e: Exception) {
            Logger.error(TAG, "Cannot load update info", e)
            emitter.onError(e)
        }
    }
}
