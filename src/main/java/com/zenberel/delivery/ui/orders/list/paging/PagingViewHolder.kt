/*
 * Builds an adapter delegate that draws a PagingViewItem row in the orders list through view
 * binding. The click listener is set once per created holder, while bind redraws the row from the
 * item's current state each time it is bound.
 */
package com.zenberel.delivery.ui.orders.list.paging

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListPagingViewHolderBinding
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setVisible

fun pagingAdapterDelegate(onLoadNextPageClicked: () -> Unit) = adapterDelegateViewBinding<PagingViewItem, BaseListAdapter, OrdersListPagingViewHolderBinding>(
    viewBinding = { layoutInflater, parent ->
        OrdersListPagingViewHolderBinding.inflate(layoutInflater, parent, false)
    },
    on = { item, _, _ ->
        item is PagingViewItem
    },
    block = {
        binding.root.setOnClickListener {
            // Fires in every state, including while loading.
            onLoadNextPageClicked.invoke()
        }
        bind {
            binding.progressBar.setVisible(item.state.isLoadingIndicatorVisible)
            binding.textView.text = item.state.message
        }
    }
)
