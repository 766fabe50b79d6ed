/*
 * Builds the list delegate that draws one route stop row. It inflates the row binding, takes only
 * RouteStopItem entries, and on each bind fills the time, comment, order, color marker and
 * address, then sets the urgency divider, the done fading, a tag and the click listener. Every
 * optional view is set to shown or hidden on each bind, because a holder is reused for other items
 * and would otherwise keep the last item's state.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RoutePointBinding
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction
import com.zenberel.delivery.ui.contract.details.items.RouteStopItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.toLowerCaseUs

fun routePointAdapterDelegate(onRoutePointClick: (RouteDetailsAction) -> Unit) =
    adapterDelegateViewBinding<RouteStopItem, BaseListAdapter, RoutePointBinding>(
        viewBinding = { inflater, parent ->
            RoutePointBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is RouteStopItem
        },
        block = {
            bind {
                // A new listener is set on each bind, and the holder itself is passed in so the
                // listener can read the bound item when clicked.
                itemView.setOnClickListener(RoutePointClickListener(onRoutePointClick, this))
                binding.timeView.text = item.timeString

                // A comment that is null, empty or only whitespace hides the view rather than
                // leaving a blank line.
                if (item.comment.isNullOrBlank()) {
                    binding.payView.visibility = View.GONE
                } else {
                    binding.payView.visibility = View.VISIBLE
                    binding.payView.text = item.comment
                }

                binding.orderIdView.text = item.orderIdString
                // courierId is used as a color int for the round marker, and null hides the
                // marker.
                val color = item.courierId
                if (color == null) {
                    binding.addressColorView.visibility = View.GONE
                } else {
                    binding.addressColorView.visibility = View.VISIBLE
                    // Round marker filled with the point's color
                    val drawable = ShapeDrawable(OvalShape())
                    drawable.paint.color = color
                    drawable.paint.style = Paint.Style.FILL
                    ViewCompat.setBackground(binding.addressColorView, drawable)
                }
                binding.addressView.text = item.addressString
                // Urgent stops show a divider above the row.
                if (item.urgent) {
                    binding.topDelimeter.visibility = View.VISIBLE
                } else {
                    binding.topDelimeter.visibility = View.GONE
                }
                // Finished stops stay in the list but are drawn at 40% opacity.
                if (item.done) {
                    binding.root.alpha = 0.4f
                } else {
                    binding.root.alpha = 1f
                }
                // The tag joins the status name converted by toLowerCaseUs, the literal Address
                // and the stop number.
                itemView.tag = "${item.executionStatus.name.toLowerCaseUs()}Address${item.stopNumber}"

            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
