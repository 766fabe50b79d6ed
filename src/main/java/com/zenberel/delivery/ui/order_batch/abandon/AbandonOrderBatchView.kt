/*
 * Declares what AbandonOrderBatchPresenter can ask of its screen. It sets titles and instructions,
 * switches between the loading, reason list and loading-error panels, toggles abandon progress,
 * shows error or completion dialogs, and closes.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface AbandonOrderBatchView {
    fun closeScreen()
    fun showItems(items: List<BaseListAdapter>)
    fun showErrorDialog(errorMessage: String)
    fun setAbandonButtonTitle(title: String)
    fun hideAbandonProgress()
    fun showLoadingState()
    fun showGenericErrorDialog(errorMessage: String)
    fun setScreenTitle(screenTitle: String)
    fun showAbandonProgress()

    fun showLoadingError(
        errorMessage: String,
        retryButtonTitle: String
    )

    fun showAbandonComplete(message: String)
    fun setInstructions(title: String, description: String)
}
