package com.zenberel.delivery.model.calltracking.api

import retrofit2.y.o

/**
 * Receives one CallTrackingRequest per tracked call from PhoneCallsTracker.
 */
interface PhoneCallsApi {
    @o("add-courier-call")
    fun post(@retrofit2.y.a request: CallTrackingRequest): io.reactivex.a
}
