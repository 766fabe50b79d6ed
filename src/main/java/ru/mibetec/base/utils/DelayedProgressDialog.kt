/*
 * Shows a progress dialog only after a delay, so short operations finish without a dialog ever
 * appearing. show() starts a timer on the io scheduler, and when it fires the dialog opens on the
 * main thread; dismiss() disposes the timer and closes any open dialog.
 */
package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mibetec.base.ui.alerts.DProgressDialog

abstract class DelayedProgressDialog(
    private val context: Context,
    private val title: String?,
    private val message: String?,
    private val delay: Long,
    private val delayTimeUnit: TimeUnit
) {
    private var progressDialog: DProgressDialog? = null
    private var disposable: Disposable? = null

    protected fun show() {
        // Clearing first means a repeated show() leaves no earlier timer or dialog running.
        dismiss()
        disposable = Completable.timer(delay, delayTimeUnit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showProgressDialog() }
    }

    protected fun dismiss() {
        // If the timer has not fired yet, disposing it means the dialog is never created.
        disposable?.dispose()
        progressDialog?.dismiss()
    }

    private fun showProgressDialog() {
        progressDialog = DProgressDialog.showDialog(context, title, message)
    }
}
