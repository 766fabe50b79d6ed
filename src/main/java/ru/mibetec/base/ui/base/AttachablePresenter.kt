/*
 * Holds one attached view at a time and the Rx subscriptions made while it is attached. attachView
 * and detachView must alternate, starting with attach; repeating either throws
 * IllegalStateException. onViewDetached runs after subscriptions are cleared but before view
 * becomes null, so the hook still sees it.
 */
package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class AttachablePresenter<T> {

    protected var view: T? = null
        private set
    private val disposables = CompositeDisposable()

    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    @JvmName("addDisposableOf")
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun Disposable.bindDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    fun detachView() {
        view ?: throw IllegalStateException("you've already detached view")
        // clear, not dispose, so the same composite accepts subscriptions after the next attach.
        disposables.clear()
        onViewDetached()
        view = null
    }

    fun attachView(view: T) {
        if (this.view != null) {
            throw IllegalStateException("you've already attached view")
        }
        this.view = view
        onViewAttached(view)
    }

    protected open fun onViewAttached(view: T) {
    }

    protected open fun onViewDetached() {
    }
}
