/*
 * Builds a list adapter delegate that shows a CompositePayViewItem as a line chart with a legend
 * of rows beneath it. On each bind the chart gets the item's chart entries. The entries container
 * is then emptied and refilled with one inflated row per detailed entry, each with a filled oval
 * indicator in the entry's color, a title and an amount.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.binding.RouteCompositePayViewHolderBinding
import com.zenberel.delivery.ui.contract.details.items.CompositePayViewItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.dpToPxInt

fun compositePayAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> = adapterDelegateViewBinding<CompositePayViewItem, BaseListAdapter, RouteCompositePayViewHolderBinding>(
    viewBinding = { inflater, root -> RouteCompositePayViewHolderBinding.inflate(inflater, root, false) },
    block = {
        fun update(payloads: List<Any>) {
            binding.lineChart.setEntries(item.chartEntries)
            // Recycled holders still hold the rows of the item they showed before, so without this
            // clear the rows would pile up across binds.
            binding.entriesContainer.removeAllViews()
            val inflater = LayoutInflater.from(context)
            // The index only decides spacing: with three entries, indexes 1 and 2 get a top margin
            // and index 0 does not.
            item.detailedEntries.forEachIndexed { i, value ->
                val entry = value
                // Passing the container with attachToRoot false gives the row layout params of the
                // container's type without adding the row yet; the row is added explicitly at the
                // end of this loop.
                val entryView = inflater.inflate(
                    R.layout.route_composite_pay_entry_view,
                    binding.entriesContainer,
                    false
                )
                // Each row gets a new drawable, so setting one indicator's paint color does not
                // change another's.
                val shapeDrawable = ShapeDrawable(OvalShape())
                shapeDrawable.paint.apply {
                    color = entry.color
                    style = Paint.Style.FILL
                }
                val indicator = entryView.findViewById<View>(ViewIds.indicatorView)
                ViewCompat.setBackground(indicator, shapeDrawable)

                entryView.findViewById<TextView>(ViewIds.titleTextView).text = entry.title

                entryView.findViewById<TextView>(ViewIds.amountTextView).text = entry.amountString

                // The cast relies on the entries container being a LinearLayout, because the
                // params were generated by inflating against it.
                val layoutParams = entryView.layoutParams as LinearLayout.LayoutParams
                // Every entry after the first is spaced from the one above it
                if (i != 0) {
                    layoutParams.topMargin = dpToPxInt(8)
                }
                // Rows are added in list order, so the legend follows the order of
                // detailedEntries.
                binding.entriesContainer.addView(entryView, layoutParams)
            }
        }

        bind { update(it) }
    }
)
