/*
 * Holds four animation resources per fragment transition: enter, exit, and the pair used when
 * popping back. NONE passes 0 for all four, which sets no animation.
 */
package ru.mibetec.base.ui.base

import androidx.annotation.AnimRes
import ru.mibetec.base.R

enum class ScreenAnimation(@AnimRes val enter: Int,
                           @AnimRes val exit: Int,
                           @AnimRes val popEnter: Int,
                           @AnimRes val popExit: Int) {
    SLIDE(R.anim.slideIn,
        R.anim.slideOut,
        R.anim.slidePopIn,
        R.anim.slidePopOut
    ),

    FADE(R.anim.fadeIn,
        R.anim.fadeOut,
        R.anim.fadeIn,
        R.anim.fadeOut,
    ),

    NONE(0, 0, 0, 0)
}
