/*
 * Defines the Moxy view contract for the return-options screen. Under the default AddToEndSingle
 * strategy, only the latest call of each command is kept and replayed to a re-attached view.
 * Paired show and hide commands share a tag, so only the later of the two survives. The error
 * setters take null to clear the error.
 */
package ru.mibetec.ui.return_options

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.model.fail_delivery.local.MelneRenError

@AddToEndSingle
internal interface ReturnOptionsView : MvpView {

    /**
     * With OneExecution the error is delivered once and not replayed, so a recreated view doesn't
     * show it again.
     */
    @OneExecution
    fun showSubmitError(deliveryError: MelneRenError, errorTitle: CharSequence, errorMessage: CharSequence)

    fun setTitle(text: String)

    fun setSubtitle(text: CharSequence)

    fun setDeliveryHint(hint: CharSequence)

    fun setAddressHint(hint: CharSequence)

    /**
     * This shares its tag with hideSubmitButton, so the replayed state holds whichever of the two
     * ran last.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "submitButton")
    fun showSubmitButton()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "submitButton")
    fun hideSubmitButton()

    /**
     * lockInput and unlockInput share a tag, so a re-attached view gets only the latest lock
     * state.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "lockInput")
    fun lockInput()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "lockInput")
    fun unlockInput()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun showSubmitProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun hideSubmitProgress()

    fun setToolbarTitle(title: CharSequence)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "addressAndTimeSection")
    fun showAddressAndTimeSection()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "addressAndTimeSection")
    fun hideAddressAndTimeSection()

    fun setAddressText(addressText: CharSequence)

    fun setAddressError(errorText: CharSequence?)

    fun setIntervalText(intervalText: CharSequence)

    fun setTimeError(errorText: CharSequence?)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "takingSection")
    fun showTakingSection()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "takingSection")
    fun hideTakingSection()

    fun setAmountHint(hint: CharSequence)

    fun setTimeHint(hint: CharSequence)

    fun setAmountFormatter(amountFormatter: CurrencyFormatUtils)

    /**
     * This is also OneExecution, so after re-attachment the amount text isn't restored from the
     * view state.
     */
    @OneExecution
    fun setAmountText(amountText: CharSequence)

    fun setAmountError(errorText: CharSequence?)
}
