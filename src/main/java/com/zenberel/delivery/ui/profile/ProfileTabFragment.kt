/*
 * Base for profile tabs: it caches looked-up views and follows the signed-in courier from
 * AuthorizationManager while the fragment is started. onStart registers an auth listener and an
 * update listener on the current courier, then calls updateViews. onStop removes both listeners.
 * When the courier changes, the update listener moves from the old wrapper to the new one and the
 * views are redrawn. A completed update redraws the views only while a view exists, and subclasses
 * supply the screen, visibility, refresh and drawing.
 */
package com.zenberel.delivery.ui.profile

import android.view.View
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseRoutingFragment

abstract class ProfileTabFragment : BaseRoutingFragment() {

    // Looked-up views are cached until the view is destroyed
    private val viewsById: MutableMap<Int, View> = mutableMapOf()
    /**
     * Returns the cached view for the id, or looks it up in the fragment's view and caches it. A
     * miss (no view yet, or an id not in the layout) is not cached, so a later call looks again.
     */
    fun <T : View> findViewById(id: Int): T {
        var cached = viewsById[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id)
            if (cached != null) {
                viewsById[id] = cached
            }
        }
        // Generics are erased, so this cast is unchecked, and a wrong T fails only where the
        // caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    override fun clearViewCache() {
        viewsById.clear()
    }

    /**
     * Emptying the cache here stops views from a destroyed hierarchy from being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    protected var courier: CourierWrapper? = null

    private val authListener = AuthorizationManager.CourierListener {
        onCourierChanged(it)
    }

    private val updateListener: Updatable.UpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}

        override fun onUpdateCompleted(updatable: Updatable) {
            // An update can finish after the view is gone, so views are only redrawn while one
            // exists.
            if (view != null) {
                updateViews()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
    }

    /**
     * The old wrapper's listener is removed before the field is replaced, so only the current
     * courier's updates reach this tab.
     */
    private fun onCourierChanged(wrapper: CourierWrapper?) {
        courier?.removeOnUpdateListener(updateListener)
        courier = wrapper
        updateViews()
        courier?.addOnUpdateListener(updateListener)
    }

    override fun onStart() {
        super.onStart()

        val authManager = AuthorizationManager.getInstance()
        authManager.addListener(authListener)
        // A null courier leaves the field null and registers nothing.
        courier = authManager.courier?.also {
            it.addOnUpdateListener(updateListener)
        }
        updateViews()
    }

    /**
     * After stop no callbacks arrive; the courier field keeps its last value.
     */
    override fun onStop() {
        super.onStop()
        AuthorizationManager.getInstance().removeListener(authListener)
        courier?.removeOnUpdateListener(updateListener)
    }

    abstract fun getProfileScreen(): ProfileActivity.ProfileScreen

    open val isTabVisible: Boolean = false

    open fun refreshData() {}

    open fun updateViews() {}

}
