/*
 * Builds the push token store with the Firebase source first and the Huawei source second.
 */
package com.zenberel.delivery.cache.module

import com.zenberel.delivery.push.source.FirebaseTokenSource
import com.zenberel.delivery.push.source.HuaweiTokenSource

class PushTokenManagerFactory {

    fun createPushTokenManager(): PushTokenStore {
        return PushTokenManager(FirebaseTokenSource(), HuaweiTokenSource())
    }
}
