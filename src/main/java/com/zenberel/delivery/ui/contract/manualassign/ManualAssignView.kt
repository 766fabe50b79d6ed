/*
 * Calls the presenter makes on the manual assignment screen; ManualAssignFragment implements them.
 */
package com.zenberel.delivery.ui.contract.manualassign

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface ManualAssignView {

    fun close()

    fun showMessage(message: String)

    fun showEmptyState()

    fun showOrders(items: List<BaseListAdapter>)

    fun showOrderPoints(orderId: Long, items: List<BaseListAdapter>)
}
