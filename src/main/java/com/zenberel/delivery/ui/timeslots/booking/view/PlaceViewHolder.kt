/*
 * Shows one place as a name and an optional round color marker, and passes the bound place to the
 * callback when its layout is tapped.
 */
package com.zenberel.delivery.ui.timeslots.booking.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.timeslots.local.Place

class PlaceViewHolder(val containerView: View, private val onPlaceSelected: (Place) -> Unit) : RecyclerView.ViewHolder(containerView) {
    /**
     * Set by bind and read by the click listener at tap time, so a tap before the first bind would
     * throw.
     */
    private lateinit var currentData: Place
    init {

        containerView.findViewById<LinearLayout>(ViewIds.placeLayout).setOnClickListener {
            onPlaceSelected(currentData)
        }

    }

    fun bind(data: Place) {
        currentData = data
        containerView.findViewById<TextView>(ViewIds.placeNameTextView).text = data.placeName

        // The background is cleared when the color is empty so a recycled holder does not keep the
        // previous place's marker. A non-empty string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(data.color)) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.parseColor(data.color))
            ViewCompat.setBackground(containerView.findViewById<ImageView>(ViewIds.placeColorImageView), shape)
        } else {
            ViewCompat.setBackground(containerView.findViewById<ImageView>(ViewIds.placeColorImageView), null)
        }
    }
}
