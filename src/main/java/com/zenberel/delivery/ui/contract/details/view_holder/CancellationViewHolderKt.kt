/*
 * Builds a list adapter delegate that shows a ContractActionItem as one clickable text row.
 * Tapping the row wraps the item's action value in a ContractId and passes it to the caller's
 * callback.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteCancellationViewHolderBinding
import com.zenberel.delivery.ui.contract.details.items.ContractActionItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.shared.contracts.ContractId

/**
 * The delegate handles only ContractActionItem entries in a BaseListAdapter list, and every row it
 * binds shares the one captured callback.
 */
fun cancellationAdapterDelegate(onCancelContractClick: ((contractId: ContractId) -> Unit)):
        AdapterDelegate<List<BaseListAdapter>> =
    adapterDelegateViewBinding<ContractActionItem, BaseListAdapter, RouteCancellationViewHolderBinding>(
        viewBinding = { layoutInflater, root -> RouteCancellationViewHolderBinding.inflate(layoutInflater, root, false) },
        block = {
            fun update(payloads: List<Any>) {
                val content = item.text
                binding.routeCancelTextView.text = content
                // The listener is set again on each bind, so a tap always reads the item bound at
                // that moment; if that item has no action, the tap does nothing.
                binding.routeCancelTextView.setOnClickListener { _ ->
                    item.action?.let { onCancelContractClick(ContractId(it.value)) }
                }
            }

            bind { update(it) }
        }
    )
