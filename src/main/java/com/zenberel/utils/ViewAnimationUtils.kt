package com.zenberel.utils

import android.view.View

/**
 * When the view is already visible it animates back to full opacity from its current alpha,
 * replacing any running fade-out. Otherwise it fades from fully transparent to opaque over 300 ms.
 */
fun View.fadeIn() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
        alpha = 0.0f
    }
    animate().apply {
        setDuration(300)
        // Clears any listener left by fadeOut, so its GONE callback cannot hide the view again.
        setListener(null)
        alpha(1.0f)
        start()
    }
}

fun View.fadeOut() {
    if (visibility == View.GONE) {
        return
    }
    alpha = 1.0f
    animate().apply {
        setDuration(300)
        alpha(0.0f)
        setListener(OnAnimationCompleteListener { visibility = View.GONE })
        start()
    }
}
