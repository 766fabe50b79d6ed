/*
 * Registers, for the route list's adapter, a delegate that claims DescriptionItem rows, inflates
 * RouteEmptyMessageViewHolderBinding for each new holder and, on every bind, fills its title,
 * subtitle and description views from the item.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteEmptyMessageViewHolderBinding
import com.zenberel.delivery.ui.contract.details.items.DescriptionItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.visibleOrGone

/**
 * Message shown in place of the current points when there are none. A missing text hides its view.
 */
fun routeEmptyMessageAdapterDelegate() = adapterDelegateViewBinding<DescriptionItem, BaseListAdapter, RouteEmptyMessageViewHolderBinding>(
    viewBinding = { layoutInflater, parent ->
        RouteEmptyMessageViewHolderBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ -> item is DescriptionItem },
    block = {
        bind {
            // Each text is set even when its view is then hidden, so a recycled holder never keeps
            // an earlier item's text.
            binding.titleTextView.text = item.title
            binding.titleTextView.visibleOrGone = !item.title.isNullOrEmpty()
            binding.subtitleTextView.text = item.subtitle
            // isNullOrEmpty treats null and "" alike: a subtitle of "" is hidden while a title of
            // "X" stays shown.
            binding.subtitleTextView.visibleOrGone = !item.subtitle.isNullOrEmpty()
            binding.descriptionTextView.text = item.description
            binding.descriptionTextView.visibleOrGone = !item.description.isNullOrEmpty()
        }
    }
)
