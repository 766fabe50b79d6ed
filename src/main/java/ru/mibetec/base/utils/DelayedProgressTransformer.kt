/*
 * Wraps a Single so a delayed progress dialog covers its run: subscribing starts the delay through
 * show(), and success, error or disposal ends it through dismiss(). Defaults take title and
 * message from string resources and wait 300 ms. One instance holds a single timer and dialog, so
 * a new subscription replaces the previous one's.
 */
package ru.mibetec.base.utils

import android.content.Context
import br.delivery.R.string as StringIds
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DelayedProgressTransformer<T> @JvmOverloads constructor(
    context: Context,
    title: String? = context.getString(StringIds.defaultTitle),
    message: String? = context.getString(StringIds.defaultMessage),
    delay: Long = 300,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : DelayedProgressDialog(
    context,
    title,
    message,
    delay,
    delayTimeUnit
), SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        // doFinally runs once after success, error or disposal, so a pending timer or open dialog
        // is cleared in each case.
        return upstream.doOnSubscribe { showOnSubscribe(it) }
            .doFinally { dismissOnTerminate() }
    }

    private fun showOnSubscribe(disposable: Disposable) {
        show()
    }

    private fun dismissOnTerminate() {
        dismiss()
    }
}
