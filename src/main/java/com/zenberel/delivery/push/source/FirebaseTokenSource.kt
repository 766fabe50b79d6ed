/*
 * Wraps the Firebase Messaging token task in a Single. Each subscription asks for the token, and
 * the completion listener emits a PushToken tagged FIREBASE, or an error for a null, blank or
 * failed result. Registering tokens does nothing here.
 */
package com.zenberel.delivery.push.source

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.zenberel.delivery.notifications.token.local.PushToken
import io.reactivex.Single
import io.reactivex.SingleEmitter

class FirebaseTokenSource : PushTokenSource {

    val type = PushToken.Type.FIREBASE

    override fun getTokenStream(): Single<PushToken> =
        Single.create { subscribeToken(this, it) }

    override fun registerToken(pushToken: PushToken) {
        // not supported
    }

    companion object {
        private fun subscribeToken(source: FirebaseTokenSource, emitter: SingleEmitter<PushToken>) {
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener { handleFirebaseResult(emitter, source, it) }
        }

        private fun handleFirebaseResult(
            emitter: SingleEmitter<PushToken>,
            source: FirebaseTokenSource,
            task: Task<String>
        ) {
            // Reading task.result throws when the task failed, so the catch turns that into
            // onError. The isDisposed checks skip emitting once the subscriber is gone, for
            // example after the manager's ten-second timeout.
            try {
                val token = task.result as String?
                if (!emitter.isDisposed) {
                    when {
                        token.isNullOrBlank() -> emitter.onError(Exception("No push token available"))
                        else -> emitter.onSuccess(PushToken(token, source.type))
                    }
                }
            } catch (thr: Throwable) {
                if (!emitter.isDisposed) {
                    emitter.onError(thr)
                }
            }
        }
    }
}
