/*
 * Runs the details screen for a single order batch. On attach it sends an analytics event,
 * subscribes to the repository's batch stream combined with the order version history, requests a
 * load, starts a once-per-second staleness poll and sets the title. Each combined emission stores
 * the state, history and batch in fields and then rebuilds the list and the action button from
 * them. The click handlers read the stored batch, so they depend on a batch having arrived while
 * the view is attached. All subscribers observe on the main scheduler, so the mutable fields are
 * only touched there, and detaching clears them.
 */
package com.zenberel.delivery.ui.order_batch

import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.orders.di.OrderVersionHistory
import app.order.records.OrderRecordHistory
import br.delivery.R
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewItem
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewItem.Style.BLANK_SPACE
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewItem.Style.HORIZONTAL_DIVIDER
import com.zenberel.delivery.ui.order_batch.batch_details.AddressViewItem
import com.zenberel.delivery.ui.order_batch.point_items.AddressPointViewItem
import com.zenberel.delivery.ui.order_batch.details2.DetailsItemViewItem
import com.zenberel.delivery.ui.order_batch.payment.PaymentViewItem
import com.zenberel.delivery.ui.order_batch.section_title.SectionTitleViewItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.callbacks.StringCallback
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.BatchDetailsOpenedEvent
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.AddressPoint
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_batch.local.OrderBatchError
import ru.mibetec.model.order_batch.local.OrderBatchLoadingException
import java.util.concurrent.TimeUnit

/**
 * Presenter for one batch identified by batchId; listRefreshId is passed only to the open-tracking
 * status change and the log lines.
 */
class OrderBatchDetailsPresenter(
    private val batchId: Long,
    private val listRefreshId: String?,
    private val orderBatchProvider: OrderBatchRepository,
    private val orderVersionHistoryProvider: OrderVersionHistory,
    private val appConfigProvider: AppConfigRepository,
    private val clipboardProvider: StringCallback,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateFormatter: DateFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val resources: TranslationResolver,
    private val apiTemplateFormatter: TemplateFormatContract
) : AttachablePresenter<OrderBatchDetailsView>() {

    /**
     * Computed once at construction and used both as the screen title and as the text copied to
     * the clipboard.
     */
    private val shortId = resources.getStringFormatted(R.string.order_batch_id_format_short, batchId)

    /**
     * Latest non-null batch from observeState; null before the first emission and again after
     * detach, and its null state also decides whether showLoadingState runs.
     */
    private var orderBatch: OrderBatch? = null
    /**
     * Last snapshot state; the staleness poll skips every tick while this is null.
     */
    private var lastState: NetworkResource.State? = null
    /**
     * When true, renderActionButton shows the content view and sets no action button.
     */
    private var isFinished = false
    /**
     * Not reset on detach, so the open status change is sent at most once per presenter instance,
     * even across several attaches.
     */
    private var isOpenTracked = false
    /**
     * Record history from the version stream; renderDetails reads it to set each address item's
     * hasHistory flag.
     */
    private var orderRecordHistory: OrderRecordHistory? = null

    private fun showLoadingStarted() {
        view!!.showContentView()
    }

    private fun showAcceptEmpty() {
        view!!.showEmptyState()
    }

    /**
     * Success feedback for onAcceptClicked uses fixed strings; the returned batch is not used.
     */
    private fun showAcceptSuccess(data: OrderBatch) {
        view!!.showDeliveryInfo(
            title = resources.getString(R.string.order_batch_details_accept_success_title),
            message = resources.getString(R.string.order_batch_details_accept_success_message)
        )
    }

    /**
     * The message is the same generic text whatever the throwable is.
     */
    private fun showAcceptError(throwable: Throwable) {
        view!!.showCopiedMessage(resources.getString(R.string.order_batch_details_accept_fail_generic))
    }

    /**
     * Non-critical warnings for reload. Unavailable goes through showMessage, while the other two
     * cases go through showCopiedMessage with non-critical texts.
     */
    private fun showLoadWarning(throwable: Throwable) {
        when (throwable.toBatchError()) {
            OrderBatchError.Unavailable -> {
                view!!.showMessage(resources.getString(R.string.order_batch_details_warning_not_found))
            }
            OrderBatchError.Unknown -> {
                view!!.showCopiedMessage(resources.getString(R.string.order_batch_details_warning_no_internet_non_critical))
            }
            is OrderBatchError.Failure -> {
                view!!.showCopiedMessage(resources.getString(R.string.order_batch_details_warning_unknown_error_non_critical))
            }
        }
    }


    /**
     * Critical counterpart used by loadOrderBatch; every case goes through showMessage, with texts
     * that differ from the reload warnings for Unknown and Failure.
     */
    private fun showCriticalError(throwable: Throwable) {
        when (throwable.toBatchError()) {
            is OrderBatchError.Unavailable -> view!!.showMessage(
                resources.getString(R.string.order_batch_details_warning_not_found)
            )
            is OrderBatchError.Unknown -> view!!.showMessage(
                resources.getString(R.string.order_batch_details_warning_no_internet_critical)
            )
            is OrderBatchError.Failure -> view!!.showMessage(
                resources.getString(R.string.order_batch_details_warning_unknown_error_critical)
            )
        }
    }

    /**
     * Chooses the bottom action. AVAILABLE gives a primary ACCEPT button, ACTIVE with abandon
     * allowed gives a danger ABANDON button, and every other case shows the complete button.
     */
    private fun renderActionButton(batch: OrderBatch) {
        if (isFinished) {
            view!!.showContentView()
            return
        }
        when (batch.status) {
            OrderBatch.Status.AVAILABLE -> {
                // The order count is passed to PluralUtils together with three plural string
                // resources, and the result fills the orders_count placeholder.
                val title = resources.getStringNamed(
                    R.string.order_batch_details_accept_button,
                    mapOf(
                        "orders_count" to PluralUtils.formatCountWithPlural(
                            batch.orders.size,
                            R.string.orders_1,
                            R.string.orders_2_4,
                            R.string.orders_5_0
                        )
                    )
                )
                view!!.setActionButton(
                    OrderBatchDetailsActionButton(
                        title = title,
                        description = resources.getString(R.string.order_batch_details_accept_description),
                        action = OrderBatchDetailsActionButton.Action.ACCEPT,
                        style = OrderBatchDetailsActionButton.Style.PRIMARY
                    )
                )
            }
            OrderBatch.Status.ACTIVE -> {
                if (batch.isAbandonAvailable) {
                    val abandonText = buildString {
                        val amountText = resources.getStringNamed(
                            R.string.order_batch_details_abandon_button,
                            mapOf(
                                "orders_count" to PluralUtils.formatCountWithPlural(
                                    batch.orders.size,
                                    R.string.orders_1,
                                    R.string.orders_2_4,
                                    R.string.orders_5_0
                                )
                            )
                        )
                        append(amountText)
                        // The fee suffix is added only for a non-null, non-zero fee: a null fee
                        // makes the safe call yield null, which is not equal to true. With a fee
                        // the title becomes the count text followed by " (-<formatted fee>)".
                        if (batch.abandonFee?.isNonZero() == true) {
                            append(" (-${currencyFormatUtils.format(batch.abandonFee!!)})")
                        }
                    }
                    view!!.setActionButton(
                        OrderBatchDetailsActionButton(
                            title = abandonText,
                            description = null,
                            action = OrderBatchDetailsActionButton.Action.ABANDON,
                            style = OrderBatchDetailsActionButton.Style.DANGER
                        )
                    )
                } else {
                    view!!.showCompleteButton()
                }
            }
            else -> {
                view!!.showCompleteButton()
            }
        }
    }

    /**
     * Rebuilds the whole list on every render: payment, the detail rows, a blank space and a
     * divider, then address sections that depend on the batch status.
     */
    private fun renderDetails(batch: OrderBatch) {
        val items = arrayListOf<BaseListAdapter>()
        items.add(PaymentViewItem(batch, currencyFormatUtils, resources))

        val detailsViewItems = batch.fullDetails.map { details ->
            DetailsItemViewItem(details, apiTemplateFormatter)
        }
        items += detailsViewItems
        items.add(SpaceViewItem(12, BLANK_SPACE))
        items.add(SpaceViewItem(1, HORIZONTAL_DIVIDER))

        // Local helper that appends to items. It numbers each point by its position in the full
        // batch.addressPoints, not in the filtered list, so numbers stay the same across the
        // sections.
        fun addAddressPointItems(addressPoints: List<AddressPoint>) {
            addressPoints.forEach { point ->
                val pointNumber = batch.addressPoints.indexOf(point)
                items.add(
                    AddressPointViewItem(
                        index = pointNumber,
                        addressPoint = point
                    )
                )

                // Pairs each address id with the first order that contains it. Ids with no
                // matching order are dropped, so ids [a, b] with only a present in the orders give
                // one item.
                val addressesWithOrders = point.addressIds.mapNotNull { addressId ->
                    val order = batch.orders.find { order ->
                        order.addresses.any { it.id == addressId }
                    }
                    val address = order?.addresses?.find { it.id == addressId }
                    if (order == null || address == null) {
                        null
                    } else {
                        order to address
                    }
                }

                addressesWithOrders.forEach { (order, address) ->
                    val activeTime = point.time.withZone(timeZoneProvider.getTimeZone())
                    // History is flagged only for ACTIVE batches whose record history has an entry
                    // for the order.
                    val hasHistory =
                        batch.status == OrderBatch.Status.ACTIVE &&
                                orderRecordHistory?.findLatestOrder(order) != null
                    val addressViewItem = AddressViewItem(
                        addressPoint = point,
                        address = address,
                        order = order,
                        time = activeTime,
                        dateFormatter = dateFormatter,
                        currencyFormatUtils = currencyFormatUtils,
                        hasHistory = hasHistory,
                        resources = resources
                    )
                    items.add(addressViewItem)
                }
            }
        }

        // AVAILABLE, COMPLETED and CANCELED list every point in batch order. ACTIVE splits the
        // points into completed, active and planned sections, each added only when non-empty.
        // Other statuses add no address items.
        when (batch.status) {
            OrderBatch.Status.AVAILABLE,
            OrderBatch.Status.COMPLETED,
            OrderBatch.Status.CANCELED,
            -> {
                addAddressPointItems(batch.addressPoints)
                items.add(SpaceViewItem(16, BLANK_SPACE))
            }

            OrderBatch.Status.ACTIVE -> {
                val completed = batch.addressPoints.filter { point ->
                    point.status == AddressPoint.Status.COMPLETED
                }
                if (completed.isNotEmpty()) {
                    items.add(
                        SectionTitleViewItem(
                            sectionTitle = resources.getString(R.string.order_batch_details_completed_section)
                        )
                    )
                    addAddressPointItems(completed)
                    items.add(SpaceViewItem(16, BLANK_SPACE))
                }

                val active = batch.addressPoints.filter { point ->
                    point.status == AddressPoint.Status.ACTIVE
                }
                if (active.isNotEmpty()) {
                    items.add(
                        SectionTitleViewItem(
                            sectionTitle = resources.getString(R.string.order_batch_details_active_section)
                        )
                    )
                    addAddressPointItems(active)
                    items.add(SpaceViewItem(16, BLANK_SPACE))
                }

                val planned = batch.addressPoints.filter { point ->
                    point.status == AddressPoint.Status.PLANNED
                }
                if (planned.isNotEmpty()) {
                    items.add(
                        SectionTitleViewItem(
                            sectionTitle = resources.getString(R.string.order_batch_details_planned_section)
                        )
                    )
                    addAddressPointItems(planned)
                    items.add(SpaceViewItem(16, BLANK_SPACE))
                }
            }

            else -> {
            }
        }

        // Sent even when no address items were added, so the list always holds at least the
        // payment, spacing and divider items.
        view!!.showItems(items)
    }

    /**
     * Details are pushed before the button, both from the same batch value.
     */
    private fun renderBatch(batch: OrderBatch) {
        renderDetails(batch)
        renderActionButton(batch)
    }

    /**
     * The flag is set before subscribing, so a failed request is not retried; the result is only
     * logged.
     */
    private fun trackOpenOnce() {
        if (!isOpenTracked) {
            isOpenTracked = true

            val disposable = orderBatchProvider.changeStatus(batchId, listRefreshId)
                .subscribe(
                    { logOpened() },
                    { error -> logOpenFailed(error) }
                )
            disposable.consumeDisposable()
        }
    }

    private fun logOpened() {
        Logger.info("Tracked order batch details open, $batchId $listRefreshId")
    }

    private fun logOpenFailed(error: Throwable) {
        Logger.error("Failed to track order batch details open, $batchId $listRefreshId", error)
    }

    /**
     * Every second, on the main thread, compares the age of the last state with the configured
     * stale duration. Once it is older, a fetch starts on each tick for as long as the age stays
     * above the threshold.
     */
    private fun startRefreshing() {
        val disposable = Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { time ->
                val age = lastState?.age ?: return@subscribe
                if (age.isLongerThan(appConfigProvider.clientConfig.staleDuration)) {
                    // The success value is discarded because this presenter renders only from
                    // observeState; only an Unavailable error is shown.
                    val disposable = orderBatchProvider.getOrderBatch(batchId)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(
                            { },
                            { error ->
                                if (error.toBatchError() == OrderBatchError.Unavailable) {
                                    view!!.showMessage(resources.getString(R.string.order_batch_details_warning_not_found))
                                }
                            }
                        )
                    addDisposable(disposable)
                }
            }
        addDisposable(disposable)
    }

    /**
     * combineLatest emits only after both sources have emitted, then again on every change of
     * either, pairing the newest batch snapshot with the newest history.
     */
    private fun observeState() {
        val disposable = Observable.combineLatest(
            orderBatchProvider.observeOrderBatch(batchId),
            orderVersionHistoryProvider.observeHistory(),
            BiFunction { snapshot: NetworkResource.Snapshot<OrderBatch>, records: OrderRecordHistory ->
                Triple(snapshot.state, snapshot.data, records)
            }
        )
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { (state, data, records) ->
                if (state.isUpdating) {
                    view!!.hideLoadingIndicator()
                } else {
                    view!!.showContent()
                }
                // The state and history are stored before rendering because renderDetails reads
                // orderRecordHistory.
                lastState = state
                orderRecordHistory = records
                // Emissions without data update only the state and history and leave the previous
                // render in place.
                if (data != null) {
                    // Only the first batch since construction or detach triggers showLoadingState.
                    if (orderBatch == null) {
                        view!!.showLoadingState()
                    }
                    orderBatch = data
                    // The open status change is sent only while the batch is AVAILABLE, and at
                    // most once.
                    if (data.status == OrderBatch.Status.AVAILABLE) {
                        trackOpenOnce()
                    }
                    renderBatch(data)
                    // After rendering, ACTIVE batches call hideContent and all other statuses call
                    // showError.
                    if (data.status == OrderBatch.Status.ACTIVE) {
                        view?.hideContent()
                    } else {
                        view?.showError()
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * Initial load whose success value is discarded, since rendering comes from observeState; only
     * failures reach the view, as critical errors.
     */
    private fun loadOrderBatch() {
        val disposable = orderBatchProvider.getOrderBatch(batchId)
            .observeOn(RxSchedulers.mainScheduler)
            .onErrorResumeNext { error: Throwable ->
                if (error is OrderBatchLoadingException && error.error is OrderBatchError.Unavailable) {
                    // a missing batch is reported as is, without a fallback
                    Single.error<OrderBatch>(error)
                } else {
                    // For any other error a refresh is tried; if it succeeds, its batch becomes
                    // this load's discarded success value.
                    orderBatchProvider.refreshOrderBatch(batchId)
                        .onErrorResumeNext { _: Throwable ->
                            // the fallback error is dropped, the original one is reported
                            Single.error<OrderBatch>(error)
                        }
                }
            }
            .subscribe(
                { batch: OrderBatch ->

                },
                { updateError: Throwable ->
                    showCriticalError(updateError)
                }
            )
        addDisposable(disposable)
    }

    //<<<<<<<<<  PUBLIC API >>>>>>>>>>>>>>

    fun reload() {
        // Same fetch as the initial load but without a refresh fallback, and failures are shown as
        // non-critical warnings.
        val disposable = orderBatchProvider.getOrderBatch(batchId)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                { batch: OrderBatch ->
                },
                { throwable: Throwable ->
                    showLoadWarning(throwable)
                }
            )
        addDisposable(disposable)
    }

    fun onOpenBatchClicked() {
        view!!.selectOrder(batchId)
    }

    fun onCopyIdClicked() {
        // Copies the same short id that is shown as the title.
        clipboardProvider.accept(shortId)
        view!!.showToast(text = resources.getString(R.string.copied_to_clipboard))
    }

    fun onAcceptClicked() {
        // Requires a batch to have been received. doOnSubscribe runs showLoadingStarted, and
        // doFinally runs showAcceptEmpty after the success or error callback, or on dispose.
        val disposable = orderBatchProvider.fetchOrderBatch(orderBatch!!.id)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { showLoadingStarted() }
            .doFinally { showAcceptEmpty() }
            .subscribe(
                { result -> showAcceptSuccess(result) },
                { error -> showAcceptError(error) }
            )
        addDisposable(disposable)
    }

    /**
     * Opens a confirmation for the tapped action; actions other than ACCEPT and ABANDON are
     * ignored.
     */
    fun onActionClicked(actionButton: OrderBatchDetailsActionButton) {
        when (actionButton.action) {
            OrderBatchDetailsActionButton.Action.ACCEPT -> {
                view!!.showPickupDetails(
                    title = resources.getString(R.string.order_batch_details_accept_warning_title),
                    message = resources.getString(R.string.order_batch_details_accept_warning_message),
                    acceptTitle = resources.getString(R.string.order_batch_details_accept_warning_confirm),
                    cancelTitle = resources.getString(R.string.order_batch_details_accept_warning_cancel)
                )
            }
            OrderBatchDetailsActionButton.Action.ABANDON -> {
                // Requires a stored batch. The fee test matches the button label, so the dialog
                // mentions a fee exactly when the button shows one.
                val message = if (orderBatch!!.abandonFee?.isNonZero() == true) {
                    resources.getStringNamed(
                        R.string.order_batch_details_abandon_warning_message_with_fee,
                        mapOf("abandon_fee" to currencyFormatUtils.format(orderBatch!!.abandonFee!!))
                    )
                } else {
                    resources.getString(R.string.order_batch_details_abandon_warning_message_without_fee)
                }

                view!!.showSummary(
                    title = resources.getString(R.string.order_batch_details_abandon_warning_title),
                    message = message,
                    acceptTitle = resources.getString(R.string.order_batch_details_abandon_warning_confirm),
                    cancelTitle = resources.getString(R.string.order_batch_details_abandon_warning_cancel)
                )
            }
            else -> {
            }
        }
    }

    /**
     * Address taps are ignored for AVAILABLE batches. Otherwise the address id has to belong to an
     * order of the stored batch, because the found order is force-unwrapped.
     */
    fun onAddressClicked(addressId: String) {
        if (orderBatch?.status == OrderBatch.Status.AVAILABLE) return
        val order = orderBatch?.orders?.find { order ->
            order.addresses.any { address -> address.id == addressId }
        }
        view!!.showOrder(order = order!!)
    }

    fun onCloseClicked() {
        view!!.closeScreen()
    }

    //<<<<<<<<<  VIEW  LIFECYCLE  >>>>>>>>>>>>

    override fun onViewAttached(view: OrderBatchDetailsView) {
        super.onViewAttached(view)
        // Sent on every attach, unlike the status change in trackOpenOnce, which runs once per
        // instance.
        Analytics.trackEvent(BatchDetailsOpenedEvent(id = batchId))
        // The stream is subscribed before the load and the poll start, so the data they fetch can
        // reach the render path.
        observeState()
        loadOrderBatch()
        startRefreshing()
        view.showTitle(shortId)
    }

    override fun onViewDetached() {
        // The view is still present here, so showError is called before the fields are cleared.
        view?.showError()
        lastState = null
        // Clearing the batch makes the next attach call showLoadingState again on its first data,
        // and clearing lastState stops the poll from fetching.
        orderBatch = null
        orderRecordHistory = null
        super.onViewDetached()
    }

    /**
     * Unwraps the error carried by OrderBatchLoadingException; any other throwable, or a missing
     * error, becomes Failure wrapping the throwable itself.
     */
    private fun Throwable.toBatchError(): OrderBatchError {
        val orderBatchError = (this as? OrderBatchLoadingException)?.error
        return orderBatchError ?: OrderBatchError.Failure(this)
    }
}
