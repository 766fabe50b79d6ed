/*
 * Reports a call to a phone number, tied to a point, to the backend. trackCall reads the clock,
 * normalizes the number and sends a POST; retries and any final failure are handled here, so
 * callers get no result.
 */
package com.zenberel.delivery.model.calltracking

import app.data.room.provider.Clock
import app.time.formatIsoDateTime
import app.core.base.logging.Logger
import com.zenberel.delivery.model.calltracking.api.CallTrackingRequest
import com.zenberel.delivery.model.calltracking.api.PhoneCallsApi
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryWithDelay

class PhoneCallsTracker(
    private val clock: Clock,
    private val phoneFormatter: PhoneFormatBase,
    builder: ApiProvider
) {
    /**
     * Created once per tracker, so every trackCall uses the same API instance.
     */
    private val api = builder.createApi(PhoneCallsApi::class.java, ApiType.NEW_2_x, tag = "PhoneCallsTrackingApi")

    fun trackCall(phoneNumber: String, pointId: String) {
        Logger.log("Sending tracked call: $phoneNumber")
        val now = clock.now().formatIsoDateTime()
        // If the formatter returns null, the number is sent exactly as given.
        val phoneNumberFormatted = phoneFormatter.format(phoneNumber) ?: phoneNumber
        // Any error left after retrying is dropped by onErrorComplete, and the subscription is not
        // kept, so the request cannot be cancelled.
        api.post(CallTrackingRequest(phoneNumberFormatted, pointId, now))
            .retryWhen(RetryWithDelay())
            .onErrorComplete()
            .subscribe()
    }
}
