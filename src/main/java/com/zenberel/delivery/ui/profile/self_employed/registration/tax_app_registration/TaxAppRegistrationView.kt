/*
 * Declares the commands the presenter sends to the step screen, under Moxy view-state strategies
 * that decide which commands are replayed to a re-attached view.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface TaxAppRegistrationView: MvpView {
	/**
	 * Show and hide share a tag, so only the latest of the pair is kept and replayed; the same
	 * holds for the other two pairs.
	 */
	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepButton")
	fun showNextStepButton()

	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepButton")
	fun hideNextStepButton()

	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "extendedWait")
	fun showExtendedWait()

	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "extendedWait")
	fun hideExtendedWait()

	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
	fun showNextStepProgress()

	@StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
	fun hideNextStepProgress()

	/**
	 * Executed once and not replayed after re-attach.
	 */
	@OneExecution fun showError(error: String)
}
