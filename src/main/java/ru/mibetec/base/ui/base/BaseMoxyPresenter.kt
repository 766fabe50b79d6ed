/*
 * Moxy presenter base with two subscription scopes: those added with addUntilDetach are cleared on
 * every view detach, and those added with addUntilDestroy when the presenter is destroyed.
 * Clearing keeps each composite usable for later additions.
 */
package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

abstract class BaseMoxyPresenter<V : MvpView> : MvpPresenter<V>() {
    private val detachDisposables = CompositeDisposable()

    override fun attachView(view: V) {
        super.attachView(view)
    }

    override fun detachView(view: V) {
        detachDisposables.clear()
        super.detachView(view)
    }

    protected fun Disposable.addUntilDetach() {
        detachDisposables.add(this)
    }

    private val destroyDisposables = CompositeDisposable()

    protected fun Disposable.addUntilDestroy() {
        destroyDisposables.add(this)
    }

    override fun onDestroy() {
        destroyDisposables.clear()
        super.onDestroy()
    }
}
