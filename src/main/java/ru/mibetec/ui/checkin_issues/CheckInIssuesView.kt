/*
 * Defines the check-in issues screen commands. By default each command is AddToEndSingle, so only
 * its latest call is replayed to a reattached view. Tagged pairs share one slot: showing and
 * hiding progress, locking and unlocking input, enabling and disabling the submit button, and main
 * content versus the issue list. In each pair only the most recent call survives. OneExecution
 * commands run once and are not replayed.
 */
package ru.mibetec.ui.checkin_issues

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError

@AddToEndSingle
interface CheckInIssuesView : MvpView {

    fun setTitle(title: String)

    @OneExecution
    fun showEmptyOrderMessage()

    /**
     * Shares the "submitProgress" tag with hideSubmitProgress, so the later of the two replaces
     * the earlier in the view state.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun showSubmitProgress()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitProgress")
    fun hideSubmitProgress()

    fun setLoading(isLoading: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "main")
    fun showMainContent()

    /**
     * Paired by the "lockInput" tag with unlockInput. A reattached view gets only the last state.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "lockInput")
    fun lockInput()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "lockInput")
    fun unlockInput()

    fun showHeaderAndMessage(header: CharSequence, message: CharSequence)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "main")
    fun showFailDeliveries(failDeliveries: List<CheckinIssue>)

    fun setSelectedReturn(selected: CheckinIssue?)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitButton")
    fun enableSubmitButton()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "submitButton")
    fun disableSubmitButton()

    fun setSubmitText(text: CharSequence)

    @OneExecution
    fun showError(error: MelneRenError, title: CharSequence, message: CharSequence)
}
