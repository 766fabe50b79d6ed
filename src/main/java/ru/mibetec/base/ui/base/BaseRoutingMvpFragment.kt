/*
 * Adds an AttachablePresenter to BaseRoutingFragment, attached in onStart and detached in onStop;
 * the fragment must implement V. Detach comes after super.onStop, so view subscriptions are
 * already disposed by then.
 */
package ru.mibetec.base.ui.base

import javax.inject.Inject

abstract class BaseRoutingMvpFragment<V, P : AttachablePresenter<V>> : BaseRoutingFragment() {

    @Inject
    lateinit var presenter: P

    override fun onStart() {
        super.onStart()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
