/*
 * Drives the check-in issues screen. On first attach it fills in the titles and texts, loads the
 * check-in issues for the address, and records which issue the user picks. On submit it either
 * opens a follow-up screen, when the pick has allowed fields, or sends the melneRen request
 * itself. The order and address are resolved while the presenter is constructed, so a missing
 * order or address makes construction throw. Request results are observed on the main scheduler
 * and registered with addUntilDestroy. A successful submit finishes the router chain, and a
 * failure is mapped to a MelneRenError message.
 */
package ru.mibetec.ui.checkin_issues

import android.location.Location
import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import app.melneren.MelneRenRepository
import app.orders.state.OrdersRepository
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.MelneRenScreenFactory
import ru.mibetec.base.utils.ProgressOverlayTransformer
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.model.fail_delivery.local.MelneRenError
import ru.mibetec.model.fail_delivery.local.MelneRenException
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.OrderBatchRepository
import br.delivery.R.string as CheckInIssuesStrings

class CheckInIssuesPresenter(
    private val orderId: String,
    private val addressId: String,
    private val location: Location?,
    private val failedDeliveryProvider: MelneRenRepository,
    private val orderProvider: OrdersRepository,
    private val orderBatchProvider: OrderBatchRepository,
    private val router: Router,
    private val returnOptionsScreenFactory: MelneRenScreenFactory,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<CheckInIssuesView>() {

    /**
     * Resolved once at construction. findOrder throws IllegalStateException when neither
     * repository has the order, so the presenter cannot exist without it.
     */
    private val order = findOrder(orderId)
    /**
     * The !! throws when no address of the order has addressId, which also aborts construction.
     */
    private val address = order.addresses.find { it.id == addressId }!!
    /**
     * Stays null until the first successful load and is replaced on every reload, for example
     * after onRetry.
     */
    private var failDeliveries: List<CheckinIssue>? = null
    /**
     * Kept across reloads and pushed back to the view after each list load, so a retry keeps the
     * earlier pick.
     */
    private var selectedReturn: CheckinIssue? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(resources.getString(CheckInIssuesStrings.submitText))
        viewState.showHeaderAndMessage(
            resources.getString(CheckInIssuesStrings.headerTitle),
            resources.getString(CheckInIssuesStrings.headerMessage)
        )
        viewState.setSubmitText(resources.getString(CheckInIssuesStrings.submitText))
        // Runs after the header and submit texts are set. The loading indicator turns on at
        // subscribe and off in doFinally, on both success and error.
        loadFailDeliveries()
    }

    private fun loadFailDeliveries() {
        failedDeliveryProvider.queryCheckinIssues(address)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe(
                { list ->
                    failDeliveries = list
                    // The error branch calls showMainContent, which shares the "main" tag with
                    // showFailDeliveries. Whichever runs last is the one Moxy replays.
                    viewState.showFailDeliveries(failDeliveries!!)
                    viewState.setSelectedReturn(selectedReturn)
                },
                {
                    viewState.showMainContent()
                }
            )
            .addUntilDestroy()
    }

    private fun melneRen(checkinIssue: CheckinIssue) {
        // Input is locked for the whole request. The progress transformer disables the submit
        // button and shows progress, then restores both. Success closes the flow with finishChain,
        // and failure goes to onMelneRenError.
        failedDeliveryProvider.melneRen(orderId, addressId, checkinIssue, location, null, null)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { viewState.lockInput() }
            .doFinally { viewState.unlockInput() }
            .compose(
                ProgressOverlayTransformer(
                    showProgress = {
                        viewState.disableSubmitButton()
                        viewState.showSubmitProgress()
                    },
                    hideProgress = {
                        viewState.enableSubmitButton()
                        viewState.hideSubmitProgress()
                    }
                )
            )
            .subscribe(
                {
                    router.finishChain()
                },
                {
                    onMelneRenError(it)
                }
            )
            .addUntilDestroy()
    }

    private fun onMelneRenError(throwable: Throwable) {
        // Any throwable that is not a MelneRenException is handled as Unavailable and gets the
        // generic message.
        val error = (throwable as? MelneRenException)?.error ?: MelneRenError.Unavailable

        val title = resources.getString(CheckInIssuesStrings.errorTitle)
        // Every case uses the same title. InvalidFields falls back to the generic unavailable
        // message. showError is OneExecution, so a reattached view does not show the dialog again.
        when (error) {
            MelneRenError.Unavailable,
            is MelneRenError.InvalidFields -> viewState.showError(error, title, resources.getString(CheckInIssuesStrings.unavailableErrorMessage))
            MelneRenError.Rejected -> viewState.showError(error, title, resources.getString(CheckInIssuesStrings.rejectedErrorMessage))
            MelneRenError.Expired -> viewState.showError(error, title, resources.getString(CheckInIssuesStrings.expiredErrorMessage))
        }
    }

    /**
     * The batch repository is checked first and the orders repository only when the batch lookup
     * returns null. Example: an order found in both is taken from the batch.
     */
    private fun findOrder(orderId: String): Order =
        (orderBatchProvider.getOrderByNumber(orderId) ?: orderProvider.findOrder(orderId))
            ?: error("Order $orderId not found in cache")

    fun onBack() {
        router.exit()
    }

    fun onReturnOptionSelected(selected: CheckinIssue?) {
        selectedReturn = selected
        // A null pick and an empty allowedFields both count as no fields. This keeps the button
        // label matched to the branch onSubmitClicked will take.
        val hasFields = selected?.allowedFields?.isNotEmpty() ?: false
        if (hasFields) {
            viewState.setSubmitText(resources.getString(CheckInIssuesStrings.nextStepText))
        } else {
            viewState.setSubmitText(resources.getString(CheckInIssuesStrings.submitText))
        }
    }

    fun onErrorAction(error: MelneRenError) {
        // Only Rejected and Expired call router.finishChain(). Unavailable and InvalidFields leave the
        // screen as it is.
        if (error == MelneRenError.Rejected || error == MelneRenError.Expired) {
            router.finishChain()
        }
    }

    /**
     * No pick shows the empty-order message. A pick with allowed fields opens the next screen with
     * the same ids and location. A pick without fields submits directly.
     */
    fun onSubmitClicked() {
        val selected = selectedReturn
        if (selected == null) {
            viewState.showEmptyOrderMessage()
        } else if (selected.allowedFields.isNotEmpty()) {
            router.navigateTo(
                returnOptionsScreenFactory.createMelneRenScreen(orderId, addressId, selected, location)
            )
        } else {
            melneRen(selected)
        }
    }

    fun onRetry() {
        loadFailDeliveries()
    }
}
