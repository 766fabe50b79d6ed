/*
 * Reports a web view's scroll, size and "rendered" events to registered listeners, and offers
 * vertical drags to a nested-scrolling parent. After loadData or loadDataWithBaseURL clears the
 * rendered flag, each later invalidate with non-empty content restarts a 300 ms timer. onRendered
 * therefore fires once per load, after invalidations stop for that long. Listeners are kept in
 * hash sets, so adding the same instance twice registers it once and the call order is
 * unspecified.
 */
package ru.mibetec.base.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import app.core.base.logging.Logger
import kotlin.math.max

class SupportWebView : WebView {

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * Reused output arrays for the nested-scroll dispatch calls, where index 1 holds the vertical
     * value; they avoid an allocation on every move event.
     */
    private val scrollOffset = IntArray(2)
    private val consumedScroll = IntArray(2)
    private val nestedScrollHelper: NestedScrollingChildHelper
    private val scrollListeners: HashSet<ScrollListener> = hashSetOf()
    private val sizeChangeListeners: HashSet<SizeChangeListener> = hashSetOf()
    private val renderingListeners: HashSet<RenderingListener> = hashSetOf()
    /**
     * A single Runnable instance lets removeCallbacks cancel the pending one before it is posted
     * again.
     */
    private val renderCallback = Runnable { dispatchRenderCallback() }

    private var lastTouchY = 0
    /**
     * Total vertical distance the parent moved this view during the current gesture, reset on
     * ACTION_DOWN.
     */
    private var nestedScrollOffset = 0
    /**
     * Starts true, so no render callback can fire until a data load clears it.
     */
    private var rendered = true

    fun interface ScrollListener {

        fun onScrolled(
            webView: SupportWebView,
            scrollX: Int,
            scrollY: Int,
            maxScrollX: Int,
            maxScrollY: Int
        )

    }

    fun interface SizeChangeListener {

        fun onSizeChanged(
            webView: SupportWebView,
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int
        )

    }

    fun interface RenderingListener {

        fun onRendered()

    }

    init {
        nestedScrollHelper = NestedScrollingChildHelper(this)
    }

    fun addScrollListener(scrollListener: ScrollListener) {
        scrollListeners.add(scrollListener)
    }

    fun addSizeChangeListener(sizeChangeListener: SizeChangeListener) {
        sizeChangeListeners.add(sizeChangeListener)
    }

    fun addRenderingListener(renderingListener: RenderingListener) {
        renderingListeners.add(renderingListener)
    }

    /**
     * Scroll range minus visible extent: a range of 3000 with an extent of 800 gives 2200, and a
     * page that fits gives 0.
     */
    fun getMaxScrollY(): Int = computeVerticalScrollRange() - computeVerticalScrollExtent()

    override fun invalidate() {
        super.invalidate()

        Logger.log("Render callback by invalidate")
        // Each invalidate restarts the 300 ms delay, so the callback runs only after drawing has
        // been quiet that long.
        if (!rendered && contentHeight > 0) {
            removeCallbacks(renderCallback)
            postDelayed(renderCallback, 300)
        }
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        rendered = false
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        rendered = false
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)

        // Maximum scroll on each axis is computed the same way as getMaxScrollY so listeners can
        // tell how far from either end the view is.
        val maxScrollX = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
        val maxScrollY = computeVerticalScrollRange() - computeVerticalScrollExtent()

        scrollListeners.forEach {
            it.onScrolled(this, scrollX, scrollY, maxScrollX, maxScrollY)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        sizeChangeListeners.forEach {
            it.onSizeChanged(this, w, h, oldw, oldh)
        }
    }

    // Passes vertical drags to a nested scrolling parent before the web view handles the touch itself.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventCopy = MotionEvent.obtain(event)
        val currentTouchY = event.y.toInt()

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                nestedScrollOffset = 0
                lastTouchY = currentTouchY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: last 500 and current 470 give 30.
                var deltaY = lastTouchY - currentTouchY
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, scrollOffset)) {
                    // The parent may take part of the drag first; if it consumes 10 of 30, only 20
                    // remain for the web view.
                    deltaY -= consumedScroll[1]
                    eventCopy.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedScrollOffset += scrollOffset[1]
                }

                // The parent's movement of this view is subtracted so the next delta is measured
                // against the same screen point.
                lastTouchY = currentTouchY - scrollOffset[1]
                val oldY = scrollY
                // Predicts the web view's own scroll with a floor of 0: at scrollY 5, a delta of
                // -20 consumes -5 and leaves -15 for the parent.
                val newScrollY = max(0, oldY + deltaY)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = deltaY - dyConsumed

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1]
                    eventCopy.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedScrollOffset += scrollOffset[1]
                }
            }
            // A second finger or a cancel ends the nested scroll so the parent stops receiving
            // deltas.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll()
            }
            MotionEvent.ACTION_UP -> {
                stopNestedScroll()
            }
        }

        eventCopy.recycle()

        // The unmodified event still goes to WebView, so its own scrolling and clicks keep
        // working.
        return super.onTouchEvent(event)
    }

    private fun dispatchRenderCallback() {
        // Flipping the flag makes later pending callbacks do nothing until the next data load.
        if (!rendered) {
            rendered = true
            Logger.log("Render callback by invalidate - triggered")
            renderingListeners.forEach { it.onRendered() }
        }
    }

}
