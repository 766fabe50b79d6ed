/*
 * Defines the screen operations that CompletedOrdersPresenter calls, from showing messages and
 * list items to opening and scrolling to orders.
 */
package com.zenberel.delivery.ui.orders.completed

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface CompletedOrdersView {

	fun showEmptyMessage(messageText: CharSequence)

	fun showError(errorMessage: String)

	fun showUpdatedMessage(orders_updated_completed: String)

	fun showNoInternet()

	fun openOrderById(orderId: String)

	fun showLastUpdateText(lastUpdate: String)

	/**
	 * Receives date, contract header, contract footer, order and paging items in display order.
	 */
	fun showItems(items: List<BaseListAdapter>)

	fun scrollToOrder(orderId: Long)
}
