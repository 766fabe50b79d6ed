/*
 * Declares the Moxy view commands for the finished-registration screen. Each show/hide pair shares
 * a tag, so only the latest of the pair is replayed when the view is re-attached. Dialogs and
 * errors are executed once and never replayed.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SelfEmploymentCompleteView : MvpView {

    @StateStrategyType(tag = "subsidiesWarning", value = AddToEndSingleTagStrategy::class)
    fun showSubsidiesWarning(subsidies: List<String>)

    @StateStrategyType(tag = "stopProgress", value = AddToEndSingleTagStrategy::class)
    fun showProgress()

    fun showBankDetails(bic: String, account: String)

    @StateStrategyType(tag = "subsidiesWarning", value = AddToEndSingleTagStrategy::class)
    fun hideSubsidiesWarning()

    @OneExecution
    fun showError(error: String)

    @StateStrategyType(tag = "stopProgress", value = AddToEndSingleTagStrategy::class)
    fun hideProgress()

    @OneExecution
    fun showStopConfirmation()
}
