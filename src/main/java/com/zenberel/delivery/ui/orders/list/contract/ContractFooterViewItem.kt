/*
 * Data-free list item whose type alone selects the footer delegate.
 */
package com.zenberel.delivery.ui.orders.list.contract

import ru.mibetec.base.ui.adapter.BaseListAdapter

class ContractFooterViewItem : BaseListAdapter()
