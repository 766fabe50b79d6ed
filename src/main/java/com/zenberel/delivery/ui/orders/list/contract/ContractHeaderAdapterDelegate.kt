/*
 * Builds the adapter delegate for the contract header row. The caller supplies a callback, which
 * receives the contract id when the details button is tapped. Each bind copies the item's date,
 * shift interval, completed-order count and payment texts into the binding.
 */
package com.zenberel.delivery.ui.orders.list.contract

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListContractHeaderViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.model.shared.contracts.ContractId

fun contractHeaderAdapterDelegate(
    onDetailsPressed: (ContractId) -> Unit,
) =
    adapterDelegateViewBinding<ContractHeaderViewItem, BaseListAdapter, OrdersListContractHeaderViewHolder>(
        { inflater, parent -> OrdersListContractHeaderViewHolder.inflate(inflater, parent, false) }
    ) {

        // Set once per view holder. `item` is read at click time, so the callback gets the id of
        // the item currently bound to a reused holder.
        binding.contractDetailsButton.setOnClickListener {
            onDetailsPressed(item.id)
        }

        // Runs on every bind. Only `date` is nullable, so it alone goes through `setTextOrHide`;
        // the other fields are assigned directly.
        bind {
            binding.dateView.setTextOrHide(item.date)
            binding.shiftIntervalView.text = item.interval
            binding.shiftOrdersView.text = item.completedOrdersCount
            binding.shiftPaymentValueView.text = item.shiftPaymentValue
            binding.shiftPaymentTitleView.text = item.shiftPaymentTitle
        }
    }
