/*
 * Base for order detail tabs that takes the current order, the pending order and the loader from
 * the hosting OrderDetailsActivity. Between onStart and onStop it keeps a listener registered with
 * the loader under the order's id. While registered, it passes each change on to the subclass's
 * onOrderChanged. It also tells a pull-to-refresh gesture whether the page can still scroll up.
 */
package com.zenberel.delivery.ui.orders

import com.zenberel.delivery.model.order.OrderListener
import com.zenberel.delivery.model.order.OrderLoader
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.order.local.Order

abstract class OrderDetailsTabFragment : BaseRoutingFragment() {
    // True between onStart and onStop; order changes are forwarded only then
    private var resumed: Boolean = false

    /**
     * Resolved on first use; the fragment must be attached to an OrderDetailsActivity by then, or
     * the cast throws.
     */
    protected val loader: OrderLoader by lazy { (activity as OrderDetailsActivity).orderSubscriptions }

    protected val order: Order
        get() = (activity as OrderDetailsActivity).order!!

    protected val pendingOrder: Order?
        get() = (activity as OrderDetailsActivity).pendingOrder

    abstract val tab: OrderDetailsActivity.Tab

    abstract fun isTabVisible(): Boolean

    protected abstract fun onOrderChanged(order: Order, previousOrder: Order?)

    open fun onTabSelected() {}

    /** Whether the page's content (or any view in it) can still scroll up, so a pull does not refresh the order. */
    open fun canChildScrollUp(): Boolean = view?.let(::canScrollUp) ?: false

    /**
     * Searches the view tree depth-first; direction -1 asks whether a view can still scroll toward
     * its top.
     */
    private fun canScrollUp(view: android.view.View): Boolean =
        view.canScrollVertically(-1) || (view is android.view.ViewGroup && (0 until view.childCount).any { canScrollUp(view.getChildAt(it)) })

    private val orderListener = object : OrderListener {
        override fun onError(errors: Consts.Errors?) {
        }

        override fun onOrderChanged(order: Order, previousOrder: Order?) {
            // Drops any change delivered while the flag is false, so subclasses are not called
            // between onStop and the next onStart.
            if (resumed) {
                this@OrderDetailsTabFragment.onOrderChanged(order, previousOrder)
            }
        }

        override fun onLoadStarted() {
        }
    }

    override fun onStart() {
        super.onStart()
        resumed = true
        loader.addListener(order.id, orderListener)
    }

    override fun onStop() {
        super.onStop()
        resumed = false
        loader.removeListener(order.id, orderListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
