package com.zenberel.delivery.model.legacyuser

import com.zenberel.delivery.model.legacyuser.data.LegacyUser
import io.reactivex.Maybe

/**
 * Supplies at most one legacy user, asynchronously, as a Maybe.
 */
interface LegacyUserSource {
    fun loadLegacyUsers(): Maybe<LegacyUser>
}
