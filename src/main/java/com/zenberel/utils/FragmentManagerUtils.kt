/*
 * Replaces the fragment in container id with the one described by params, using the given
 * animation, and adds no back-stack entry, unlike PushCommitBlock.
 */
package com.zenberel.utils

import androidx.fragment.app.FragmentManager
import com.zenberel.delivery.ui.FragmentParams
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.utils.commit

fun FragmentManager.setRootScreen(id: Int, params: FragmentParams, animation: ScreenAnimation = ScreenAnimation.SLIDE) {
    commit(true) {
        setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        val cls = params.fragmentClass
        val args = params.arguments
        val tag = params.tag
        replace(id, cls, args, tag)
    }
}
