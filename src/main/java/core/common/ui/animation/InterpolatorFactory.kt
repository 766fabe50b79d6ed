package core.common.ui.animation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Interpolators of the app's animations by kind; kind 0 (the only one the code asks for) is the
 * standard ease of expanding and collapsing views.
 */
object InterpolatorFactory {

    @JvmStatic
    fun create(kind: Int): Interpolator = when (kind) {
        0 -> FastOutSlowInInterpolator()
        else -> throw IllegalArgumentException("Unknown interpolator kind $kind")
    }
}
