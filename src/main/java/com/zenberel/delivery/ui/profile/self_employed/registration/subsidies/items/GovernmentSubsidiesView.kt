package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The government subsidies view
 */
@AddToEndSingle
interface GovernmentSubsidiesView : MvpView {

    /**
     * Hides the registration steps
     */
    fun hideRegistrationSteps()

    /**
     * Shows next step progress
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
    fun showNextStepProgress()

    /**
     * Shows that a subsidy or "no subsidies" must be chosen first
     */
    @OneExecution
    fun showMustSelectSubsidiesError()

    /**
     * Hides next step progress
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
    fun hideNextStepProgress()

    /**
     * Shows an error of the next step
     *
     * @param message Message to show
     */
    @OneExecution
    fun showNextStepError(message: String)

    /**
     * Shows progress of government subsidy download
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "subsidies")
    fun showSubsidiesProgress()

    /**
     * Shows error on government subsidy download
     *
     * @param error Error to show
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "subsidies")
    fun showSubsidiesError(error: Throwable)

    /**
     * Shows subsidies list
     *
     * @param subsidies The subsidies to show
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "subsidies")
    fun showSubsidies(subsidies: List<BaseListAdapter>)

    /**
     * Shows warnings
     *
     * @param warnings The warnings
     */
    @OneExecution
    fun showWarnings(warnings: List<String>)
}
