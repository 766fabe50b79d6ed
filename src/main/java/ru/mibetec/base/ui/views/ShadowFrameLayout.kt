/*
 * Frame that lays shadow strips along its top and bottom edges over a scrolling child. Init
 * creates each edge's ShadowView, starting transparent, unless showTopShadow or showBottomShadow
 * turns it off. When a RecyclerView, NotifyingNestedScrollView or SupportWebView is added, each
 * existing shadow is attached to it. After any child is added, both shadows are raised above it.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R.styleable as StyleableIds
import ru.mibetec.base.utils.contextDpToPx

class ShadowFrameLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr) {

    // Both default to true, so shadows exist unless XML turns them off.
    private var topEnabled = true
    private var bottomEnabled = true

    private val topShadow: ShadowView?
    private val bottomShadow: ShadowView?

    init {
        if (attrs != null) {
            val styledAttributes = context
                .obtainStyledAttributes(attrs, StyleableIds.ShadowFrameLayout, 0, 0)
            topEnabled = styledAttributes.getBoolean(StyleableIds.ShadowFrameLayout_showTopShadow, true)
            bottomEnabled = styledAttributes.getBoolean(StyleableIds.ShadowFrameLayout_showBottomShadow, true)
            styledAttributes.recycle()
        }

        topShadow = if (topEnabled) createShadow(ShadowView.ShadowPosition.TOP) else null
        bottomShadow = if (bottomEnabled) createShadow(ShadowView.ShadowPosition.BOTTOM) else null
    }

    // Full width, 28dp tall, pinned by gravity to its own edge, and starting at alpha 0.
    private fun createShadow(position: ShadowView.ShadowPosition): ShadowView {
        return ShadowView(context).apply {
            this.position = position
            alpha = 0F

            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.contextDpToPx(28),
            )
            if (position == ShadowView.ShadowPosition.TOP) {
                params.gravity = Gravity.TOP
            } else {
                params.gravity = Gravity.BOTTOM
            }

            // This runs during init, so onViewAdded fires for the shadow itself. It matches no
            // branch, and the null-safe calls skip any shadow field not yet assigned.
            addView(this, params)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // Only these three scrolling types are attached; other children just get the shadows
        // raised above them.
        when (child) {
            is RecyclerView -> {
                topShadow?.attachRecyclerView(child)
                bottomShadow?.attachRecyclerView(child)
            }
            is NotifyingNestedScrollView -> {
                topShadow?.attachScrollView(child)
                bottomShadow?.attachScrollView(child)
            }
            is SupportWebView -> {
                topShadow?.attachWebView(child)
                bottomShadow?.attachWebView(child)
            }
        }

        // Re-raising after every added child keeps the shadows drawn above content added after
        // init, such as children from XML.
        topShadow?.bringToFront()
        bottomShadow?.bringToFront()
    }
}
