package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView с дополнительными коллбеками
 *
 * Позволяет подписываться на события прокрутки и изменения размера
 */
class NotifyingNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    /** Слушатель изменения размера вью  */
    interface OnViewSizeChangedListener {

        /**
         * @param nestedScrollView вью, размеры которого изменились
         * @param width новая ширина
         * @param height новая высота
         * @param oldWidth старая ширина
         * @param oldHeight старая высота
         */
        fun onViewSizeChanged(
            nestedScrollView: NestedScrollView,
            width: Int,
            height: Int,
            oldWidth: Int,
            oldHeight: Int
        )
    }

    /**
     * These are HashSets, so adding the same listener twice has no effect and the call order is
     * not fixed. Listeners are never removed.
     */
    private val scrollListeners: MutableSet<NestedScrollView.OnScrollChangeListener> = HashSet()
    private val sizeChangeListeners: MutableSet<OnViewSizeChangedListener> = HashSet()

    /** Добавляет слушатель прокрутки  */
    fun addScrollListener(scrollListener: NestedScrollView.OnScrollChangeListener) {
        scrollListeners.add(scrollListener)
    }

    /** Добавляет слушатель изменения размеров  */
    fun addSizeChangeListener(sizeChangeListener: OnViewSizeChangedListener) {
        sizeChangeListeners.add(sizeChangeListener)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // The base implementation runs first, then every listener gets the same values.
        for (scrollListener in scrollListeners) scrollListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        // Called after the base handling, with the new size first and then the old one.
        for (listener in sizeChangeListeners) listener.onViewSizeChanged(this, w, h, oldWidth, oldHeight)
    }
}
