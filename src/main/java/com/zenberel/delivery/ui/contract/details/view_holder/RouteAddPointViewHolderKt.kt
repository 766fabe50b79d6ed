package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteAddPointViewHolderBinding
import com.zenberel.delivery.ui.contract.details.items.TitleItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The "add address" row of a route where the courier adds the points; a tap calls onAddPointClicked.
 */
fun routeAddPointAdapterDelegate(onAddPointClicked: () -> Unit) = adapterDelegateViewBinding<TitleItem, BaseListAdapter, RouteAddPointViewHolderBinding>(
    viewBinding = { layoutInflater, parent ->
        RouteAddPointViewHolderBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ -> item is TitleItem },
    block = {
        binding.addPointContainer.setOnClickListener { onAddPointClicked() }
        bind {
            binding.addPointTitleView.text = item.title
        }
    }
)
