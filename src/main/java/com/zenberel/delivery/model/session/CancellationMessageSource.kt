/*
 * Contract for publishing cancellation messages and letting listeners receive them as an Rx
 * stream.
 */
package com.zenberel.delivery.model.session

import com.zenberel.delivery.model.session.model.CancellationMessage
import io.reactivex.Observable

interface CancellationMessageSource {
    fun publish(message: CancellationMessage)

    fun observeMessages(): Observable<CancellationMessage>
}
