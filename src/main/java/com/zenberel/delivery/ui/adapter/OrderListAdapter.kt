package com.zenberel.delivery.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.CourierWrapper
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

/**
 * A list of one order's rows: the subclass builds the rows from the order (and the previous
 * version of it, to mark changes); reload rebuilds and redraws them.
 */
abstract class OrderListAdapter(
    protected val context: Context,
    protected val resources: TranslationResolver,
    protected var order: Order,
    protected var previousOrder: Order?,
    protected val wrapper: CourierWrapper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var models: List<BaseListAdapter> = emptyList()

    /**
     * The row of the point or payment to act on now, set by buildItems; NO_POSITION when none.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        protected set

    protected val courier: CourierWrapper
        get() = wrapper

    abstract fun buildItems(order: Order): List<BaseListAdapter>

    /**
     * Called with the rows each time they are rebuilt.
     */
    open fun showItems(models: List<BaseListAdapter>) {
    }

    fun setOrders(order: Order, previousOrder: Order?) {
        this.order = order
        this.previousOrder = previousOrder
    }

    /**
     * Rebuilds the rows from the current order.
     */
    fun refresh() {
        models = buildItems(order)
        showItems(models)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reload() {
        refresh()
        notifyDataSetChanged()
    }

    fun startRefresh() {
        showItems(models)
    }

    fun onTabSelected() {
        reload()
    }

    override fun getItemCount(): Int = models.size
}
