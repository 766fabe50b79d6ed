/*
 * Hosts a stack of child fragments in R.id.container. A custom FragmentFactory lets subclasses
 * build specific child classes themselves, and the first screen comes from getInitialParams. Back
 * presses go to the current child first, then pop the child back stack, and only then are reported
 * as unhandled.
 */
package com.zenberel.delivery.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import br.delivery.R
import com.zenberel.utils.setRootScreen
import kotlin.reflect.KClass
import ru.mibetec.base.ui.base.BackPressListener
import ru.mibetec.base.ui.base.BaseRoutingFragment

abstract class FlowFragment : BaseRoutingFragment(R.layout.fragment_flow), BackPressListener {

    /**
     * Returning null falls back to the default FragmentFactory instantiation.
     */
    protected open fun instantiateFragment(clazz: KClass<out Fragment>): Fragment? = null

    abstract fun getInitialParams(): FragmentParams

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed before super.onCreate, because children restored from saved
        // state are instantiated during that call.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val clazz = loadFragmentClass(classLoader, className)
                return instantiateFragment(clazz.kotlin) ?: super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        // On recreation the child manager restores its own stack, so the root screen is added only
        // on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.setRootScreen(containerId, getInitialParams())
        }
    }

    final override fun onBackPressed(): Boolean {
        val currentChild = childFragmentManager.findFragmentById(containerId)
        // The child gets the first chance. If it handles the press, nothing is popped.
        if (currentChild is BackPressListener && currentChild.onBackPressed()) {
            return true
        }
        if (childFragmentManager.backStackEntryCount > 0) {
            popChildFragment()
            return true
        }
        // false tells the caller the press is unhandled.
        return false
    }

    // region Navigation

    protected fun popChildFragment() {
        childFragmentManager.popBackStack()
    }

    protected fun replaceChildFragment(params: FragmentParams) {
        childFragmentManager.setRootScreen(containerId, params)
    }

    // endregion

    private val containerId = R.id.container
}
