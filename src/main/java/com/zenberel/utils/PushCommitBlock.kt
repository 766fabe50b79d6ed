/*
 * Transaction block that swaps the fragment in container id for cls with args and tag under the
 * given animation. It adds the swap to the back stack under that same tag, so Back reverses it.
 */
package com.zenberel.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.mibetec.base.ui.base.ScreenAnimation

private class PushCommitBlock(
    private val animation: ScreenAnimation,
    private val id: Int,
    private val cls: Class<out Fragment>,
    private val args: Bundle?,
    private val tag: String?
) : Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        with(transaction) {
            setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
            replace(id, cls, args, tag)
            addToBackStack(tag)
        }
    }
}
