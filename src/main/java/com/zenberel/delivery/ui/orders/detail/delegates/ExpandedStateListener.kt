/*
 * Adapts ExpandableContainer expansion events to a lambda, passing each new expanded flag to it
 * unchanged.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.zenberel.delivery.ui.expandable.ExpandableContainer

/**
 * Передаёт изменение состояния раскрытия в callback.
 */
internal class ExpandedStateListener(private val callback: (Boolean) -> Unit): ExpandableContainer.ExpansionListener {

    override fun onExpansionChanged(expanded: Boolean) {
        callback(expanded)
    }
}
