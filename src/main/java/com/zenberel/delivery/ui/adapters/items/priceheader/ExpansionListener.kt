/*
 * Adapts the container's expansion callback to a plain lambda, passing each new expanded state
 * unchanged to the handler.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import com.zenberel.delivery.ui.expandable.ExpandableContainer

internal class ExpansionListener(
    private val onExpandedChanged: (Boolean) -> Unit
) : ExpandableContainer.ExpansionListener {
    override fun onExpansionChanged(isExpanded: Boolean) {
        onExpandedChanged.invoke(isExpanded)
    }
}
