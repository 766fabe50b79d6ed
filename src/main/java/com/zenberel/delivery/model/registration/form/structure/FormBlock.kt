/*
 * Provides the base for every item on a registration form: a visibility flag that pushes each
 * change to registered listeners, and an optional control group name. RegistrationForm uses the
 * control group to show or hide related blocks together.
 */
package com.zenberel.delivery.model.registration.form.structure

import java.util.ArrayList
import kotlin.properties.Delegates

abstract class FormBlock {

    interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }


    /**
     * Listeners are called in the order they were added.
     */
    private val listeners = ArrayList<VisibilityListener>()

    // Every assignment notifies all listeners, even if the value did not change
    var isVisible: Boolean by Delegates.observable(true) { _, _, newValue ->
        listeners.forEach { it.onVisibilityChanged(newValue) }
    }

    /**
     * Blocks that share this name are toggled together by RegistrationForm.setControlGroupVisible;
     * a null group is never matched.
     */
    var controlGroup: String? = null

    fun addVisibilityListener(listener: VisibilityListener) {
        listeners.add(listener)
    }

    fun removeVisibilityListener(listener: VisibilityListener) {
        // Removes only the first matching entry, so a listener added twice is still called once
        // more.
        listeners.remove(listener)
    }
}
