/*
 * Creates an adapter delegate that inflates the contract footer binding for
 * `ContractFooterViewItem` entries. Its setup block is empty, so it binds no data and registers no
 * listeners.
 */
package com.zenberel.delivery.ui.orders.list.contract

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListContractFooterViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun contractFooterAdapterDelegate() =
    adapterDelegateViewBinding<ContractFooterViewItem, BaseListAdapter, OrdersListContractFooterViewHolder>(
        { inflater, parent -> OrdersListContractFooterViewHolder.inflate(inflater, parent, false) }
    ) {
    }
