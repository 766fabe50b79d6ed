/*
 * Animator listener that runs one callback when the animation ends or is cancelled, so the
 * follow-up work happens either way.
 */
package com.zenberel.utils

import android.animation.Animator

class OnAnimationCompleteListener(private val onAnimationComplete: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        onAnimationComplete()
    }

    override fun onAnimationCancel(animator: Animator) {
        onAnimationComplete()
    }

    override fun onAnimationStart(animator: Animator) {}
}
