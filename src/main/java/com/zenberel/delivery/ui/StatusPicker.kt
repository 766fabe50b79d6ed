/*
 * Shows a full-screen translucent overlay window holding a status menu placed under an anchor
 * view. A tap on the on or off button removes the window, then reports true or false to
 * onStatusChangedListener. A tap anywhere else on the overlay only removes it. Child views are
 * looked up through a per-instance id cache.
 */
package com.zenberel.delivery.ui

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import app.core.base.logging.Logger
import ru.mibetec.base.utils.viewDpToPx
import ru.mibetec.base.utils.viewDpToPxInt

class StatusPicker(context: Context, attrs: AttributeSet?, defStyle: Int) : RelativeLayout(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, 0)

    /**
     * Only non-null lookups are stored, so an id that is missing is looked up again on each call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf<Int, View?>()

    var onStatusChangedListener: (isAvailable: Boolean) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.status_picker, this)
        // View.elevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            (getCachedView(ViewIds.statusMenu) as LinearLayout).elevation = viewDpToPx(12f)
        }

        // The root fills the whole window, so a tap outside the menu dismisses it without calling
        // the listener.
        setOnClickListener { onRootClick(it) }
        (getCachedView(ViewIds.statusOnButton) as LinearLayout).setOnClickListener { onPositiveClick(it) }
        (getCachedView(ViewIds.statusOffButton) as LinearLayout).setOnClickListener { onNegativeClick(it) }

    }

    private fun onRootClick(view: View) {
        hide()
    }

    private fun onPositiveClick(view: View) {
        // The window is removed before the listener runs.
        hide()
        onStatusChangedListener(true)
    }

    private fun onNegativeClick(view: View) {
        hide()
        onStatusChangedListener(false)
    }

    private fun hide() {
        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)!!
        try {
            // removeView throws IllegalArgumentException when this view is not attached. The
            // exception is logged and swallowed, so hiding twice does not crash.
            windowManager.removeView(this@StatusPicker)
        } catch (e: IllegalArgumentException) {
            Logger.logException("Cannot hide status picker - its no longer visible", e)
        }
    }

    /**
     * Shows the picker as a full-screen window overlay with its menu placed below the right edge of [v].
     */
    fun showAnchoredTo(v: View) {
        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)!!
        val locationOnScreen = Rect()
        v.getGlobalVisibleRect(locationOnScreen)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidft = displayMetrics.widthPixels
        with((getCachedView(ViewIds.statusMenu) as LinearLayout).layoutParams as RelativeLayout.LayoutParams) {
            // -1 is RelativeLayout.TRUE, which makes the rule active.
            addRule(ALIGN_PARENT_RIGHT, -1)
            // For example, an anchor bottom of 200 px at density 2 gives 200 - 34 = 166, so the
            // menu's top sits 17 dp above the anchor's bottom edge.
            topMargin = locationOnScreen.bottom - viewDpToPxInt(17)
            // For example, a screen width of 1080 and an anchor right of 1000 at density 2 give 80
            // + 16 = 96, placing the menu's right edge 8 dp left of the anchor's right edge.
            rightMargin = screenWidft - locationOnScreen.right + viewDpToPxInt(8)
        }
        (getCachedView(ViewIds.statusMenu) as LinearLayout).requestLayout()
        val lp = WindowManager.LayoutParams()
        // The window matches the parent in both directions and is translucent, so the screen below
        // shows through. Setting windowAnimations to 0 disables window animations.
        with(lp) {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            format = PixelFormat.TRANSLUCENT
            windowAnimations = 0
        }
        windowManager.addView(this, lp)
    }

    // Looks a view up by id once and keeps it for later calls.
    fun getCachedView(viewId: Int): View? {
        // A stored value is never null, so a null here means the id has not been found yet.
        var v = viewCache[viewId]
        if (v === null) {
            v = findViewById<View?>(viewId)
            if (v !== null) {
                viewCache[viewId] = v
            }
        }
        return v
    }

}
