/*
 * Declares the screen operations the filter presenter can drive: loading, error and empty states,
 * the filter list, the buyout amount input, the apply button, and confirmation, summary and close
 * dialogs. It holds no state and fixes no call order of its own.
 */
package com.zenberel.delivery.ui.order_filter

import java.math.BigDecimal
import ru.mibetec.base.ui.adapter.BaseListAdapter

interface OrderFiltersSelectionView {
    fun showLoadingIndicator()
    fun hideLoadingIndicator()
    fun clearFilters()
    /**
     * Takes the same BaseListAdapter item list that OrderFiltersAdapter.setItems renders.
     */
    fun showOrderFilters(orderFilters: List<BaseListAdapter>)
    fun showError(msg: String)
    fun showEmptyState()
    fun hideEmptyState()
    fun showDiscardDialog()
    fun showConfirmation()
    fun dismiss()
    fun showToast(msg: String)
    fun openBuyoutInput()
    /**
     * Nullable amount, so an empty buyout value can be passed through.
     */
    fun setBuyoutAmount(amount: BigDecimal?)
    fun hideKeyboard()
    fun showBuyoutError(error: CharSequence)
    fun enableApplyButton()
    fun disableApplyButton()
    fun setButtonText(text: CharSequence)
    /**
     * Receives the title, the message and the labels of both actions in a single call.
     */
    fun showSummary(
        title: CharSequence,
        message: CharSequence,
        action1Title: CharSequence,
        action2Title: CharSequence
    )
    fun hideError()
    fun hideErrorState()
    fun showSubtitle(subtitle: CharSequence)
    fun resetFilters()
    fun showTitle(title: CharSequence)
    fun showFilterGroups(filterGroups: List<BuyoutOption>)
    fun hideFilterGroups()
    fun showFilterCounter()
    fun showBuyoutInput()
    fun showHint(hint: CharSequence)
    fun showBuyoutHint(hint: CharSequence)
    fun showCloseConfirmation()
    fun showSortOptions()
    fun showDialog(title: String, message: String)
}
