/*
 * Holds the title and subtitle text for a no-connection list entry.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class NoInternetConnectionItem(
    val title: String,
    val subtitle: String
) : BaseListAdapter()
