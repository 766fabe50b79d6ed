/*
 * Lists the calls the presenter makes on the available-orders screen: showing orders or an empty
 * state, refresh feedback, alerts, navigation to other screens, location prompts and wake-lock
 * control.
 */
package com.zenberel.delivery.ui.orders.available.list

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface AvailableOrdersListView {

    fun requestLocationAccess()

    fun openOrderDetails(orderId: String, orderNumber: String?)

    fun openLocationSettings()

    fun showEmptyState(emptyState: AvailableOrdersEmptyState)

    fun showFiltersSelection()

    fun showErrorAlert(errorMessage: String)

    fun openNotificationSettings()

    fun showLoadError(errorMessage: String)

    fun showRefreshComplete(completeMessage: String)

    fun stopRefreshing()

    fun openOrderBatchDetails(batchId: Long, listRefreshId: String?)

    fun showLastUpdate(lastUpdateDate: String)

    fun openWebPage(url: String)

    fun acquireWakeLock()

    fun releaseWakeLock()

    fun showOrders(items: List<BaseListAdapter>)
}
