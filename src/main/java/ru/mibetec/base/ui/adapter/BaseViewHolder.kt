/*
 * Base RecyclerView holder that binds an item of type T. It keeps a Context taken from an explicit
 * argument, from the view, or from the parent when inflating a layout. It exposes itemView as the
 * LayoutContainer root.
 */
package ru.mibetec.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<T : BaseListAdapter> : RecyclerView.ViewHolder, LayoutContainer {
    protected lateinit var context: Context

    constructor(context: Context, view: View) : super(view) {
        this.context = context
    }

    constructor(view: View) : super(view) {
        context = view.context
    }

    /**
     * Inflates with attachToParent false, because the RecyclerView attaches holder views itself.
     */
    constructor(parent: ViewGroup, layoutResId: Int) : this(parent.context, LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    /**
     * The item view: synthetic view properties of a holder are looked up in it.
     */
    override val containerView: View?
        get() = itemView

    /**
     * This is open, so subclasses can return a different view.
     */
    open fun getItemView() = itemView

    abstract fun bind(item: T)
}
