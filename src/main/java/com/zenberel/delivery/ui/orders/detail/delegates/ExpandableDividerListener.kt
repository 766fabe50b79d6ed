/*
 * Hides the address item's divider while its expandable container is expanded and shows it again
 * when the container collapses.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.zenberel.delivery.binding.AddressViewHolderBinding
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import ru.mibetec.base.utils.setInvisible

internal class ExpandableDividerListener(private val binding: AddressViewHolderBinding) :
    ExpandableContainer.ExpansionListener {

    override fun onExpansionChanged(expanded: Boolean) {
        binding.divider.setInvisible(expanded)
    }
}
