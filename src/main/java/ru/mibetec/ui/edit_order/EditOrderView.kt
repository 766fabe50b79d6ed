/*
 * Moxy view contract for the edit-order screen. The interface-level AddToEndSingle keeps only the
 * latest call of each method for replay on reattach, while OneExecution methods run once and are
 * not replayed.
 */
package ru.mibetec.ui.edit_order

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.ui.adapter.BaseListAdapter

@AddToEndSingle
interface EditOrderView : MvpView {
    /**
     * This shares one tag with hideSubmitProgress, so only the newer of the two is kept and a
     * reattached view gets the last progress state.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun showSubmitProgress()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun hideSubmitProgress()

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun showError(error: String)

    @OneExecution
    fun showMessage(message: String)

    fun showTitle(title: String)

    fun showItems(items: List<BaseListAdapter>)

    fun setSubmitEnabled(enabled: Boolean)

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun showApiErrors(errors: Set<ApiErrorCode>)
}
