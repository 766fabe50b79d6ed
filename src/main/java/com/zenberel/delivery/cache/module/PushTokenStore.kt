package com.zenberel.delivery.cache.module

import com.zenberel.delivery.notifications.token.local.PushToken
import io.reactivex.Observable

/**
 * Abstraction for a component providing access to stream of push tokens.
 */
interface PushTokenStore {

    /**
     * Register push token value.
     *
     * @param pushToken stream value
     */
    fun registerToken(pushToken: PushToken)

    /**
     * @return stream of [PushToken] corresponding to a push token registration on the client-side.
     */
    fun getTokenStream(): Observable<PushToken>
}
