/*
 * Builds the adapter delegate that shows every EmptyItem as a row with the full-route caption; a
 * click on that row hands off to ShowRouteClickListener to open the order map.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ShowRouteBinding
import com.zenberel.delivery.ui.orders.detail.items.EmptyItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import br.delivery.R

fun showRouteAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> =
    adapterDelegateViewBinding<EmptyItem, BaseListAdapter, ShowRouteBinding>(
        viewBinding = { inflater, parent ->
            ShowRouteBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is EmptyItem
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        },
        block = {
            binding.contact.setContactInfo(context.getString(R.string.map_show_full_route))
            binding.contact.setOnClickListener(ShowRouteClickListener(this))
        }
    )
