/*
 * Declares a list entry type that holds no data of its own.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

class EmptyItem : BaseListAdapter()
