/*
 * Holds one title string for a title list entry.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

class TitleItem(val title: String) : BaseListAdapter()
