/*
 * Shows a list of places in a RecyclerView and reports taps through onPlaceSelected, which each
 * PlaceViewHolder receives when it is created. Callers replace the whole list with submitPlaces,
 * which diffs the old list against the new one so that only the changed rows are redrawn.
 */
package com.zenberel.delivery.ui.timeslots.booking.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import com.zenberel.delivery.model.timeslots.local.Place

class PlaceAdapter(private val onPlaceSelected: (Place) -> Unit) : RecyclerView.Adapter<PlaceViewHolder>() {
    private var places: List<Place> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        return PlaceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.timeslot_place_view_holder, parent, false),
            onPlaceSelected
        )
    }

    override fun getItemCount(): Int = places.size

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(places[position])
    }

    fun submitPlaces(value: List<Place>) {
        val oldPlaces = places
        places = value
        // The field is swapped before dispatching because the notify calls lead to later binds
        // that read places by position, and those binds must see the new list. The diff runs on
        // the calling thread.
        DiffUtil.calculateDiff(PlaceDiffCallback(oldPlaces, value)).dispatchUpdatesTo(this)
    }

    class PlaceDiffCallback(
        private val oldList: List<Place>,
        private val newList: List<Place>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPlace = oldList[oldItemPosition]
            val newPlace = newList[newItemPosition]
            return oldPlace == newPlace
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPlace = oldList[oldItemPosition]
            val newPlace = newList[newItemPosition]
            // Rows with equal placeId count as the same row, so a place whose name or color
            // changed is updated in place, with areContentsTheSame deciding whether it needs
            // rebinding.
            return oldPlace.placeId == newPlace.placeId
        }
    }
}
