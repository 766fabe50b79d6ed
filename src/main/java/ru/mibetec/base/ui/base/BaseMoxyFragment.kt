/*
 * Base for Moxy fragments that Dagger injects on attach. Each instance gets an id stored in its
 * arguments so it survives re-creation. Screen views are tracked on resume. onFinish runs only
 * when the fragment is gone for good rather than about to be re-created: when the activity is
 * finishing, or when the fragment or any ancestor is being removed, and never after its state was
 * saved.
 */
package ru.mibetec.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.Screen

abstract class BaseMoxyFragment<P : BaseMoxyPresenter<*>> : MvpAppCompatFragment(), HasAndroidInjector, BackPressListener {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenterProvider: Provider<P>

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Computed on first read: the id already in the arguments, or a new random UUID written back
     * into them (creating the bundle if needed) so later instances read the same id.
     */
    val uniqueId: String by lazy {
        arguments?.getString(KEY_UNIQUE_ID) ?: run {
            val id = UUID.randomUUID().toString()
            arguments = (arguments ?: Bundle()).apply {
                putString(KEY_UNIQUE_ID, id)
            }
            return@lazy id
        }
    }

    /**
     * The screen's presenter; a subclass gives either this (moxyPresenter over presenterProvider)
     * or createPresenter.
     */
    open val presenter: P
        get() = createPresenter()

    open fun createPresenter(): P = presenter

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so injected fields are set before the fragment's own
        // attach work runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        when {
            requireActivity().isFinishing -> {
                onFinish()
                return
            }
            // Saved state means the fragment will be restored, so nothing is finished here.
            isStateSaved -> return
        }

        var remainingAncestorCanBeRemoved = false
        var ancestor = parentFragment
        // Walks up the parent chain and stops at the first ancestor that is being removed.
        while (!remainingAncestorCanBeRemoved && ancestor != null) {
            remainingAncestorCanBeRemoved = ancestor.isRemoving
            ancestor = ancestor.parentFragment
        }
        if (isRemoving || remainingAncestorCanBeRemoved) {
            onFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        screen?.let { Analytics.trackScreen(it) }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onBackPressed() = false

    protected open fun onFinish() {
        if (this is RetainableScreen<*>) {
            onRetainedRelease()
        }
    }

    override fun setArguments(args: Bundle?) {
        // A new bundle without an id inherits the current one, so replacing the arguments never
        // changes uniqueId.
        if (args != null && !args.containsKey(KEY_UNIQUE_ID)) {
            arguments?.getString(KEY_UNIQUE_ID)?.let { key ->
                args.putString(KEY_UNIQUE_ID, key)
            }
        }
        super.setArguments(args)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open val screen: Screen?
        get() = null

    private companion object {
        private const val KEY_UNIQUE_ID = "UNIQUE_FRAGMENT_ID"
    }
}
