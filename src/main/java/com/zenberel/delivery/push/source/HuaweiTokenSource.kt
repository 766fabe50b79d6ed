/*
 * Fetches the HMS push token on the network scheduler and turns it into a PushToken tagged HUAWEI.
 * If the service returns a blank token, the Single waits up to five seconds on a pending subject
 * that registerToken completes; PushTokenManager.registerToken uses this path for Huawei tokens.
 * The pending subject is state shared between the two paths and is guarded by synchronizing on
 * this source.
 */
package com.zenberel.delivery.push.source

import com.huawei.hms.aaid.HmsInstanceId
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.notifications.token.local.PushToken
import com.huawei.agconnect.config.AGConnectServicesConfig
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.subjects.SingleSubject
import app.core.base.logging.Logger
import app.core.RxSchedulers
import java.util.concurrent.TimeUnit

class HuaweiTokenSource : PushTokenSource {

    val type = PushToken.Type.HUAWEI

    // set while waiting for a token to be registered after the query returned an empty one
    private var pendingSubject: SingleSubject<PushToken>? = null

    /**
     * The subject is stored when flatMap builds it, before anyone subscribes, so a registerToken
     * call arriving after the blank reply is delivered. If none arrives within five seconds, the
     * Single fails with a timeout error.
     */
    private fun createSubject(): Single<PushToken> {
        return SingleSubject.create<PushToken>()
            .also { synchronized(this) { pendingSubject = it } }
            .timeout(5, TimeUnit.SECONDS)
    }

    override fun registerToken(pushToken: PushToken) {
        // Takes and clears the subject in one locked step, so only the first registered token
        // completes a wait; later calls with nothing pending do nothing.
        val subject = synchronized(this) { pendingSubject.also { pendingSubject = null } }
        // completes a pending wait started by an empty token query
        subject?.onSuccess(pushToken)
    }

    override fun getTokenStream(): Single<PushToken> = Single.create<String> { requestHuaweiToken(it) }
        .flatMap { tokenOrFallback(this, it) }
        .doOnSuccess { logHuaweiToken(it) }
        .doOnError { logHuaweiError(it) }
        .subscribeOn(RxSchedulers.networkScheduler)

    companion object {
        private fun requestHuaweiToken(emitter: SingleEmitter<String>) {
            try {
                val ctx = DApplication.getInstance()
                val config = AGConnectServicesConfig.fromContext(ctx)
                val huaweiAppId = config.getString("client/app_id")

                val token = HmsInstanceId.getInstance(ctx)
                    .getToken(huaweiAppId, "HCM")
                emitter.onSuccess(token)
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }

        private fun tokenOrFallback(
            source: HuaweiTokenSource,
            token: String
        ): SingleSource<PushToken> {
            return when {
                token.isBlank() -> source.createSubject()
                else -> Single.just(PushToken(token, source.type))
            }
        }

        private fun logHuaweiToken(pushToken: PushToken) {
            Logger.debug("Huawei push token: $pushToken")
        }

        private fun logHuaweiError(error: Throwable) {
            Logger.exception("Failed to query huawei push token", error)
        }
    }
}
