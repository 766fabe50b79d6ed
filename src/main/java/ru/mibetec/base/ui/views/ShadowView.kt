/*
 * Draws a faint grey gradient strip whose opacity follows how far an attached scrolling view
 * (RecyclerView, NotifyingNestedScrollView or SupportWebView) sits from the shadow's edge.
 * Assigning position rebuilds the gradient. Each attach method stores one attachedView and
 * registers listeners on it, and every listener calls updateAlpha. updateAlpha reads that view's
 * scroll state and sets alpha between 0 (hidden) and 1. Attaching another view changes what
 * updateAlpha reads, while listeners already added to earlier views stay registered.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.R
import ru.mibetec.base.utils.contextDpToPx
import kotlin.math.abs
import kotlin.math.min

class ShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class ShadowPosition {
        TOP,
        BOTTOM
    }

    /**
     * Distance in pixels over which the scroll-view and web-view fades go from 0 to 1.
     */
    private val shadowSize: Int
    /**
     * The initializer assigns the field directly without the setter, so the gradient appears only
     * once position is assigned, here in init or later.
     */
    var position: ShadowPosition = ShadowPosition.TOP
        set(value) {
            field = value
            applyGradient()
        }
    /**
     * The one view updateAlpha reads; while null, updateAlpha leaves alpha unchanged.
     */
    private var attachedView: View? = null

    init {
        if (attrs != null) {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.ShadowView, 0, 0)

            // The attribute integer is used as the enum ordinal: 0 gives TOP, 1 gives BOTTOM, and
            // a missing attribute defaults to 0.
            position =
                ShadowPosition.values()[styledAttributes.getInt(R.styleable.ShadowView_position, 0)]

            styledAttributes.recycle()
        }

        shadowSize = context.contextDpToPx(16)
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        attachedView = recyclerView

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateAlpha()
            }
        })

        // The adapter observer is registered on a later message-loop pass, so the adapter must be
        // set by then. Only full onChanged notifications are handled; range notifications hit the
        // observer's empty defaults.
        post {
            val adapter = recyclerView.adapter!!
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateAlpha()
                }
            })
        }
    }

    /**
     * Scroll, size and layout changes can each move the scroll position or range, so all three
     * recompute alpha.
     */
    fun attachScrollView(scrollView: NotifyingNestedScrollView) {
        attachedView = scrollView

        scrollView.addScrollListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                updateAlpha()
            }
        })

        scrollView.addSizeChangeListener(object : NotifyingNestedScrollView.OnViewSizeChangedListener {
            override fun onViewSizeChanged(v: NestedScrollView, w: Int, h: Int, oldw: Int, oldh: Int) {
                updateAlpha()
            }
        })

        scrollView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateAlpha()
        }
    }

    /**
     * The rendering listener covers content that finishes drawing after a load without any scroll
     * or size change.
     */
    fun attachWebView(webView: SupportWebView) {
        attachedView = webView

        webView.addScrollListener(object : SupportWebView.ScrollListener {
            override fun onScrolled(
                webView: SupportWebView,
                scrollX: Int,
                scrollY: Int,
                maxScrollX: Int,
                maxScrollY: Int
            ) {
                updateAlpha()
            }
        })

        webView.addSizeChangeListener(object : SupportWebView.SizeChangeListener {
            override fun onSizeChanged(
                webView: SupportWebView,
                w: Int,
                h: Int,
                oldw: Int,
                oldh: Int
            ) {
                updateAlpha()
            }
        })

        webView.addRenderingListener(object : SupportWebView.RenderingListener {
            override fun onRendered() {
                updateAlpha()
            }
        })
    }

    /**
     * Recomputes when the shadow's own size changes, for example on first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAlpha()
    }

    // Fades the shadow in depending on how far the attached view is scrolled away from the shadow's edge.
    private fun updateAlpha() {
        val theAttachedView = attachedView ?: return

        val alpha: Float = when (attachedView) {
            is RecyclerView -> {
                val recyclerView = attachedView as RecyclerView

                // With no adapter or no items there is nothing to scroll, so the shadow is hidden
                // and the layout manager is never read.
                val itemCount = recyclerView.adapter?.itemCount ?: 0
                if (itemCount == 0) {
                    setAlpha(0f)
                    return
                }

                // Only a LinearLayoutManager is handled; any other layout manager fails this cast.
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager

                val hasFirstItem = linearLayoutManager.findFirstVisibleItemPosition() == 0
                val firstView = linearLayoutManager.getChildAt(0)
                val hasLastItem = linearLayoutManager.findLastVisibleItemPosition() == itemCount - 1
                val lastView =
                    linearLayoutManager.getChildAt(linearLayoutManager.getChildCount() - 1)

                // With stackFromEnd the list begins at the bottom, so the mirrored cases below
                // swap which end item is measured.
                val startTouchingBottom = linearLayoutManager.getStackFromEnd()

                // Alpha is the hidden fraction of the end item. Top at -30 with height 120 gives
                // 0.25. If that item is not visible at all, the else branch shows the full shadow.
                when {
                    position == ShadowPosition.TOP &&
                            !startTouchingBottom &&
                            hasFirstItem -> {
                        abs(firstView!!.top).toFloat() / firstView.height
                    }
                    // Alpha is 1 minus the visible fraction of the end item, capped at 1. With a
                    // list height of 800, an item top of 740 and an item height of 120, 60/120 =
                    // 0.5, so alpha is 0.5. A fully visible item gives 0.
                    position == ShadowPosition.BOTTOM &&
                            !startTouchingBottom &&
                            hasLastItem -> min(1f, (recyclerView.height - lastView!!.top).toFloat() / lastView.height)
                            .let { 1f - it }
                    position == ShadowPosition.TOP &&
                            startTouchingBottom &&
                            hasLastItem -> abs(lastView!!.top).toFloat() / lastView.height
                    position == ShadowPosition.BOTTOM &&
                            startTouchingBottom &&
                            hasFirstItem -> min(1f, (recyclerView.height - firstView!!.top).toFloat() / firstView.height)
                            .let { 1f - it }
                    else -> 1f
                }
            }
            is NotifyingNestedScrollView -> {
                val scrollView = attachedView as NotifyingNestedScrollView

                val scrollHeight = scrollView.height
                val contentHeight = scrollView.getChildAt(0)?.height ?: 0

                // Content no taller than the viewport cannot scroll, so the shadow stays hidden.
                if (contentHeight <= scrollHeight) {
                    0f
                } else {
                    val offset = scrollView.scrollY
                    // With shadowSize 48 px, a scrollY of 24 gives 0.5 at TOP. At BOTTOM the
                    // remaining scroll is used: 2000 - 800 - 1180 = 20, which gives about 0.42.
                    if (position == ShadowPosition.TOP) {
                        (offset.toFloat() / shadowSize).coerceIn(0f..1f)
                    } else {
                        ((contentHeight - scrollHeight - offset).toFloat() / shadowSize).coerceIn(0f..1f)
                    }
                }

            }
            is SupportWebView -> {
                val webView = attachedView as SupportWebView
                val contentHeight = webView.getMaxScrollY()

                // contentHeight holds the maximum scroll, so any positive value means the page
                // scrolls. A max scroll of 0 hides the shadow. A height of
                // 0 before layout also hides it.
                if (webView.height == 0 || contentHeight <= 0) {
                    0f
                } else {
                    // For BOTTOM, maxScrollY minus scrollY is the distance still left to scroll,
                    // ramped over shadowSize.
                    if (position == ShadowPosition.TOP) {
                        (webView.scrollY.toFloat() / shadowSize).coerceIn(0f..1f)
                    } else {
                        ((contentHeight - webView.scrollY).toFloat() / shadowSize).coerceIn(0f..1f)
                    }
                }
            }
            else -> throw IllegalStateException("Unknown attached view class: ${attachedView!!::class.java.simpleName}")
        }

        setAlpha(alpha)
    }

    /**
     * The gradient runs from grey at alpha 25 of 255 to fully transparent. The orientation puts
     * the opaque end on the edge named by position: the top edge for TOP and the bottom edge for
     * BOTTOM.
     */
    private fun applyGradient() {
        val gradientOrientation = when (position) {
            ShadowPosition.TOP -> GradientDrawable.Orientation.TOP_BOTTOM
            ShadowPosition.BOTTOM -> GradientDrawable.Orientation.BOTTOM_TOP
        }

        val colorSteps = intArrayOf(
            Color.argb(25, 125, 125, 125),
            Color.argb(0, 125, 125, 125)
        )

        background = GradientDrawable(gradientOrientation, colorSteps)
    }

}
