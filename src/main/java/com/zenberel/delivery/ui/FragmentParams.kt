/*
 * Carries the fragment class, arguments and tag used to open a screen.
 */
package com.zenberel.delivery.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentParams(
    val fragmentClass: Class<out Fragment>,
    val arguments: Bundle? = null,
    val tag: String? = null
)
