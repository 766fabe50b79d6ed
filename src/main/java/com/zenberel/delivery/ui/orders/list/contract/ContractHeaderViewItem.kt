package com.zenberel.delivery.ui.orders.list.contract

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.shared.contracts.ContractId

/**
 * View data items declaration.
 */
data class ContractHeaderViewItem(
    val date: CharSequence?,
    val interval: CharSequence,
    val completedOrdersCount: CharSequence,
    val shiftPaymentValue: CharSequence,
    val shiftPaymentTitle: CharSequence,
    val id: ContractId
) : BaseListAdapter()
