package com.zenberel.delivery.push.source

import com.zenberel.delivery.notifications.token.local.PushToken
import io.reactivex.Single

/**
 * Supplies a push token from one push service. Implementations may ignore registerToken.
 */
interface PushTokenSource {

    /**
     * Passes a push token received from the push service to this source.
     */
    fun registerToken(pushToken: PushToken)

    /**
     * @return stream with one push token value only.
     */
    fun getTokenStream(): Single<PushToken>
}
