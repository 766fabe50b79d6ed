/*
 * Builds an adapter delegate for CountItem rows. It inflates the manual-assign orders row, and
 * each bind writes the count into a counter view, shows or hides that counter by the count, and
 * sends taps to the given callback.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteDetailsItemManualAssignOrdersBinding
import com.zenberel.delivery.ui.contract.details.items.CountItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.changeVisibility

/**
 * Adapter delegate for CountItem
 */
fun manualAssignOrderAdapterDelegate(callback: () -> Unit) =
    adapterDelegateViewBinding<CountItem, BaseListAdapter, RouteDetailsItemManualAssignOrdersBinding>(
        viewBinding = { layoutInflater, parent ->
            RouteDetailsItemManualAssignOrdersBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        on = { item, _, _ -> item is CountItem },
        block = {
            bind {
                // The count is converted to text, so a count of 3 shows as "3".
                binding.counter.text = item.count.toString()
                // A count of 0 passes false to changeVisibility, so an empty row does not show its
                // counter; a count of 3 passes true.
                binding.counter changeVisibility (item.count > 0)
                // The listener is set again on each bind. The callback takes no item, so every
                // CountItem row triggers the same action.
                binding.newManualAssignOrdersView.setOnClickListener { callback() }
            }
        }
    )
