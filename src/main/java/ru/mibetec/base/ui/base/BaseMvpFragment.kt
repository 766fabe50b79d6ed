/*
 * Dagger-injected fragment base whose presenter has the fragment as its view between onStart and
 * onStop. The fragment must implement V, and attach and detach must alternate as
 * AttachablePresenter requires. The view cache is emptied when the view is destroyed.
 */
package ru.mibetec.base.ui.base

import android.view.View
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject

abstract class BaseMvpFragment<V, P : AttachablePresenter<V>> : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var presenter: P

    val viewCache = mutableMapOf<Int, View>()

    override fun onStart() {
        super.onStart()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
