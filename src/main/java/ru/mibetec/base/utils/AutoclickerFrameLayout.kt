/*
 * Frame layout that hands every touch reaching its intercept hook to AutoclickerDetector, while
 * children still receive those touches as usual.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AutoclickerFrameLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  // Only observes touches; never intercepts them from children.
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    AutoclickerDetector.onTouchEvent(event)
    return false
  }
}
