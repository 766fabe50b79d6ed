/*
 * Builds an adapter delegate that shows each SlotRuleItem through view binding, putting its title
 * in the link view and sending its url to the given callback on click.
 */
package com.zenberel.delivery.ui.adapters.items.slotrules

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteDetailsItemSlotRulesBinding
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createSlotRulesAdapterDelegate(onRulesClick: (url: String) -> Unit) =
    adapterDelegateViewBinding<SlotRuleItem, BaseListAdapter, RouteDetailsItemSlotRulesBinding>(
        { layoutInflater, root -> RouteDetailsItemSlotRulesBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is SlotRuleItem }
    ) {
        // The listener is set once per view holder, but it reads item when the click happens, so
        // it sends the url of the row bound at that moment.
        binding.rulesLinkView.setOnClickListener { onRulesClick(item.url) }

        bind {
            binding.rulesLinkView.text = item.title
        }
    }
