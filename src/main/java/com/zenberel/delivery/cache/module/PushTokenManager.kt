package com.zenberel.delivery.cache.module

import com.zenberel.delivery.push.source.PushTokenSource
import com.zenberel.delivery.notifications.token.local.PushToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import app.core.base.logging.Logger
import java.util.concurrent.TimeUnit
import ru.mibetec.base.utils.OptionalValue as Optional
import ru.mibetec.base.utils.consumeDisposable

/**
 * [PushTokenManager] coordinates push token sources and provides
 * access to the first available token via [getTokenStream].
 *
 * [getInstance] throws an exception if it is called before the manager
 * is created at Application.onCreate.
 */
class PushTokenManager(
    private val firebasePushTokenSource: PushTokenSource,
    private val huaweiPushTokenSource: PushTokenSource
) : PushTokenStore {

    // Made before init starts the query, so a token found at once has a subject to reach.
    private val tokenSubject: BehaviorSubject<PushToken> = BehaviorSubject.create()
    private val tokenStream: Observable<PushToken>

    init {
        // set reference immediately for this class
        mInstance = this

        // Runs one token query per construction. A found token reaches tokenSubject through
        // doOnSuccess, and this subscription only logs the outcome.
        queryPushToken()
            .subscribe(
                { logReceivedToken(it) },
                { logTokenError(it) }
            )
            .consumeDisposable()

        // hide() keeps callers from casting the stream back to a subject and pushing tokens into
        // it. The latest token is replayed, so a caller that subscribes after it arrived still
        // gets it.
        tokenStream = tokenSubject.hide().replay(1).refCount()
    }

    override fun getTokenStream(): Observable<PushToken> {
        return tokenStream
    }

    override fun registerToken(pushToken: PushToken) {
        // Types other than these two reach no source, but they can still be published below.
        when (pushToken.type) {
            PushToken.Type.FIREBASE -> firebasePushTokenSource.registerToken(pushToken)
            PushToken.Type.HUAWEI -> huaweiPushTokenSource.registerToken(pushToken)
            else -> {}
        }

        // publish only if no token is known yet or the token replaces one of the same type
        val prevToken = tokenSubject.value
        // Example: after a Firebase token is published, a Huawei token is dropped, while a newer
        // Firebase token replaces it.
        if (prevToken == null || prevToken.type == pushToken.type) {
            tokenSubject.onNext(pushToken)
        }
    }

    /**
     * Errors and 10 s timeouts become an empty Optional, so the chain moves on instead of failing.
     */
    private fun queryFirebaseToken(): Single<Optional<PushToken>> {
        return firebasePushTokenSource.getTokenStream()
            .map { wrapFirebaseToken(it) }
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturn { emptyFirebaseToken(it) }
    }

    private fun queryHuaweiToken(): Single<Optional<PushToken>> {
        return huaweiPushTokenSource.getTokenStream()
            .map { wrapHuaweiToken(it) }
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturn { emptyHuaweiToken(it) }
    }

    private fun queryPushToken(): Single<PushToken> {
        // concat subscribes to the sources one at a time, and firstOrError stops at the first
        // non-empty value. So Huawei is queried only when Firebase yields nothing. If both are
        // empty, firstOrError fails with NoSuchElementException, which is only logged.
        return Single.concat(queryFirebaseToken(), queryHuaweiToken())
            .filter { hasToken(it) }
            .map { unwrapToken(it) }
            .firstOrError()
            .doOnSuccess { publishToken(this, it) }
    }

    companion object Holder {
        /**
         * Holds the most recently constructed manager, because each init overwrites it.
         */
        private var mInstance: PushTokenStore? = null

        @JvmStatic
        fun getInstance(): PushTokenStore {
            // Fails until a manager has been constructed.
            return mInstance ?: throw IllegalStateException(
                "Inject ${Holder::class.java.simpleName} at Application.onCreate()"
            )
        }

        private fun logReceivedToken(pushToken: PushToken) {
            Logger.debug("Push token received: $pushToken")
        }

        private fun logTokenError(throwable: Throwable) {
            Logger.error("Cannot detect push token")
        }

        private fun wrapFirebaseToken(pushToken: PushToken): Optional<PushToken> {
            return Optional(pushToken)
        }

        private fun emptyFirebaseToken(throwable: Throwable): Optional<PushToken> {
            return Optional(null)
        }

        private fun wrapHuaweiToken(pushToken: PushToken): Optional<PushToken> {
            return Optional(pushToken)
        }

        private fun emptyHuaweiToken(throwable: Throwable): Optional<PushToken> {
            return Optional(null)
        }

        private fun hasToken(optional: Optional<PushToken>): Boolean {
            return optional.value != null
        }

        private fun unwrapToken(optional: Optional<PushToken>): PushToken {
            return optional.value!!
        }

        private fun publishToken(manager: PushTokenManager, pushToken: PushToken) {
            manager.tokenSubject.onNext(pushToken)
        }
    }
}
