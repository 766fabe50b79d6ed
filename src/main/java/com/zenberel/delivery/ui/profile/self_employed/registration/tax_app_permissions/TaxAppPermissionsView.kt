/*
 * Declares the commands the presenter sends to the permissions screen and how Moxy keeps them for
 * a view that attaches again.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface TaxAppPermissionsView : MvpView {
    /**
     * Each show/hide pair shares a tag, so Moxy keeps only the latest command per tag and a
     * reattached view gets each element's current visibility.
     */
    @StateStrategyType(tag = "nextStepButton", value = AddToEndSingleTagStrategy::class)
    fun showNextStepButton()

    @StateStrategyType(tag = "nextStepButton", value = AddToEndSingleTagStrategy::class)
    fun hideNextStepButton()

    @StateStrategyType(tag = "extendedWaitButton", value = AddToEndSingleTagStrategy::class)
    fun showExtendedWaitButton()

    @StateStrategyType(tag = "extendedWaitButton", value = AddToEndSingleTagStrategy::class)
    fun hideExtendedWaitButton()

    @StateStrategyType(tag = "nextStepProgress", value = AddToEndSingleTagStrategy::class)
    fun showNextStepProgress()

    @StateStrategyType(tag = "nextStepProgress", value = AddToEndSingleTagStrategy::class)
    fun hideNextStepProgress()

    /**
     * Runs once and is not replayed, so a recreated view does not show the same error again.
     */
    @OneExecution
    fun showError(error: String)
}
