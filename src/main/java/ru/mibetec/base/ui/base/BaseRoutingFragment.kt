/*
 * Dagger fragment base for screens hosted by BaseActivity, which also serves as their
 * FragmentNavigator. It keeps two subscription scopes, one disposed on stop and one on destroy. It
 * tracks screen views on resume and reports back presses as unhandled unless a subclass overrides
 * that.
 */
package ru.mibetec.base.ui.base

import android.content.Intent
import android.view.View
import androidx.annotation.LayoutRes
import dagger.android.support.DaggerFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.Screen

abstract class BaseRoutingFragment : DaggerFragment, BackPressListener {

    val viewCache = mutableMapOf<Int, View>()

    private var viewDisposables = CompositeDisposable()

    private var destroyDisposables = CompositeDisposable()

    constructor()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Extension form of addDisposable: the subscription lives until the next onStop.
     */
    protected fun Disposable.bindDisposable() = addDisposable(this)

    protected fun addDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }

    protected fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    /**
     * Throws when the fragment is detached or the host is not a BaseActivity (the routing activity).
     */
    val routingActivity get() = activity as BaseActivity

    /**
     * The same activity object as routingActivity, seen through its navigator interface.
     */
    val router: FragmentNavigator get() = routingActivity

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.dispose()
        destroyDisposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        // A disposed composite disposes anything added later at once, so a fresh one replaces it
        // for the next start.
        viewDisposables.dispose()
        viewDisposables = CompositeDisposable()
    }

    protected fun Intent.startIntent() {
        startActivity(this)
    }

    override fun onResume() {
        super.onResume()
        screen?.let { Analytics.trackScreen(it) }
    }

    override fun onBackPressed() = false

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open val screen: Screen? get() = null
}
