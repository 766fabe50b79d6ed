/*
 * Holds a title, a subtitle and a retry flag for a pending actions list entry.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class PendingActionsItem(
    val title: String,
    val subtitle: String,
    val showRetry: Boolean
) : BaseListAdapter()
