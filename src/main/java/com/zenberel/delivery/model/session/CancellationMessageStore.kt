/*
 * Keeps cancellation messages in an in-memory PublishSubject. Publish pushes each message to
 * whoever is subscribed at that moment, and observeMessages exposes that same stream.
 */
package com.zenberel.delivery.model.session

import com.zenberel.delivery.model.session.model.CancellationMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CancellationMessageStore : CancellationMessageSource {

    /**
     * PublishSubject does not replay, so a subscriber misses every message published before it
     * subscribed.
     */
    private val cancellationMessagesSubject = PublishSubject.create<CancellationMessage>()

    override fun publish(message: CancellationMessage) {
        cancellationMessagesSubject.onNext(message)
    }

    override fun observeMessages(): Observable<CancellationMessage> {
        // hide() stops callers from casting the result back to the subject and calling onNext
        // themselves.
        return cancellationMessagesSubject.hide()
    }
}
