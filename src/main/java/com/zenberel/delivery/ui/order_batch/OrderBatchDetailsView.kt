/*
 * Declares what the order batch details presenter can drive on its screen. It covers titles,
 * delivery, pickup and summary prompts, orders and list items, and loading, empty, error and
 * content states. It also covers the action and complete buttons, toasts, copy confirmation and
 * closing.
 */
package com.zenberel.delivery.ui.order_batch

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

interface OrderBatchDetailsView {
    fun showTitle(text: CharSequence)
    fun showDeliveryInfo(title: CharSequence, message: CharSequence)
    /**
     * Pickup and summary prompts take separate accept and cancel button labels besides their title
     * and message.
     */
    fun showPickupDetails(title: CharSequence, message: CharSequence, acceptTitle: CharSequence, cancelTitle: CharSequence)
    fun showSummary(title: CharSequence, message: CharSequence, acceptTitle: CharSequence, cancelTitle: CharSequence)
    fun showMessage(message: String)
    fun showOrder(order: Order)
    fun showEmptyState()
    fun showItems(items: List<BaseListAdapter>)
    fun showError()
    fun showContentView()
    fun showLoadingState()
    fun setActionButton(button: OrderBatchDetailsActionButton)
    fun showCompleteButton()
    fun showToast(text: String)
    fun showContent()
    fun selectOrder(id: Long)
    fun hideContent()
    fun hideLoadingIndicator()
    fun closeScreen()
    fun showCopiedMessage(message: String)
}
