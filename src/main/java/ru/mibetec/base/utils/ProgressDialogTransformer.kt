/*
 * Wraps a Completable so that a DelayedProgressDialog is shown when it is subscribed and dismissed
 * when it ends. The title and message default to app string resources, and a 300 ms delay is
 * passed on to the dialog base class.
 */
package ru.mibetec.base.utils

import android.content.Context
import br.delivery.R.string as StringIds
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import java.util.concurrent.TimeUnit

class ProgressDialogTransformer(
    context: Context,
    title: String? = context.getString(StringIds.progressTitle),
    message: String? = context.getString(StringIds.progressMessage),
    delay: Long = 300,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : DelayedProgressDialog(
    context = context,
    title = title,
    message = message,
    delay = delay,
    delayTimeUnit = delayTimeUnit
), CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        // Runs on every subscription, on the subscribing thread.
        return upstream.doOnSubscribe {
            show()
        }.doFinally {
            dismiss()
        }
    }
}
