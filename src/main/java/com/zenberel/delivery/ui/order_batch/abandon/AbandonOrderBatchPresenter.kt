/*
 * Drives the abandon screen for one order batch. It loads the batch to build the screen and button
 * titles, loads the abandon reasons to fill the list, tracks the chosen reason and submits the
 * abandon request. The batch, the reasons and the selection live in the presenter across view
 * detaches. A re-attach redraws from them and loads only what is still null. Results are observed
 * on the main scheduler before the view is touched, and each subscription is registered with
 * addDisposable.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.ui.order_batch.abandon.reason.item.AbandonReasonViewItem
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.PluralUtils.formatCountWithPlural
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.OrderBatch

class AbandonOrderBatchPresenter(
        private val orderBatchId: Long,
        private val orderBatchProvider: OrderBatchRepository,
        private val currencyFormatUtils: CurrencyFormatUtils,
        private val resources: TranslationResolver,
) : AttachablePresenter<AbandonOrderBatchView>() {

    // region view state

    private var orderBatch: OrderBatch? = null
    /**
     * Stays null until loaded; selectReason and showReasons need it non-null.
     */
    private var reasons: List<AbandonOrderBatchReason>? = null
    /**
     * Rows are marked selected by equality with this value, so at most one row is marked unless
     * reasons compare equal.
     */
    private var selectedReason: AbandonOrderBatchReason? = null

    // endregion


    override fun onViewAttached(view: AbandonOrderBatchView) {

        view.setInstructions(
                title = resources.getString(R.string.order_batch_details_abandon_instructions_title),
                description = resources.getString(R.string.order_batch_details_abandon_instructions_description)
        )

        // A cached batch is redrawn on re-attach; loading happens only while it is still null.
        if (orderBatch == null) {
            loadOrderBatch()
        } else {
            showOrderBatchDetails(orderBatch!!)
        }

        // Reasons are fetched only once per presenter unless a load fails; later attaches just
        // re-send the stored list.
        if (reasons == null) {
            loadReasons()
        } else {
            showReasons()
        }
    }

    // region public methods

    fun selectReason(reasonId: Long) {
        // Both !! throw if reasons have not loaded or no reason has this id. After storing the
        // choice, the full list is rebuilt to move the selection mark.
        selectedReason = reasons!!.find { it.id == reasonId }!!
        showReasons()
    }


    fun closeAfterAbandon() {
        view!!.closeScreen()
    }

    fun retryLoadReasons() {
        loadReasons()
    }

    fun submitAbandon() {

        // Without a selection no request is sent, and an error dialog explains why.
        if (selectedReason == null) {
            view!!.showErrorDialog(resources.getString(R.string.order_batch_details_abandon_reasons_nothing_selected_error))
            return
        }

        // Progress shows when the request is subscribed and hides after success or failure. The
        // success alert's close callback then leads to closeAfterAbandon.
        addDisposable(
                orderBatchProvider.abandonOrderBatch(orderBatchId, selectedReason!!.id)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doOnSubscribe { view!!.showAbandonProgress() }
                        .doAfterTerminate { view!!.hideAbandonProgress() }
                        .subscribe({
                            view!!.showAbandonComplete(resources.getString(R.string.order_batch_details_abandon_success))
                        }, {
                            view!!.showGenericErrorDialog(resources.getString(R.string.order_batch_details_abandon_fail_generic))
                        })
        )
    }

    // endregion

    // region private methods

    private fun showOrderBatchDetails(orderBatch: OrderBatch) {

        // Screen title and button text share one named template. Its orders_count is filled with a
        // plural form picked from three resources by the batch's order count.
        view!!.setScreenTitle(resources.getStringNamed(
                R.string.order_batch_details_abandon_button,
                mapOf("orders_count" to formatCountWithPlural(orderBatch.orders.size, R.string.orders_1, R.string.orders_2_4, R.string.orders_5_0))
        ))

        view!!.setAbandonButtonTitle(buildString {
            append(resources.getStringNamed(
                    R.string.order_batch_details_abandon_button,
                    mapOf("orders_count" to formatCountWithPlural(orderBatch.orders.size, R.string.orders_1, R.string.orders_2_4, R.string.orders_5_0))
            ))

            // The fee is appended as " (-amount)" only when present and non-zero; a null or zero
            // fee leaves the plain title.
            val abandonFee = orderBatch.abandonFee
            if (abandonFee != null && abandonFee.isNonZero()) {
                append(" (-${currencyFormatUtils.format(orderBatch.abandonFee!!)})")
            }
        })
    }

    private fun showReasons() {

        // Every call maps all reasons again; no row is selected until selectReason runs.
        view!!.showItems(reasons!!.map { reason ->
            AbandonReasonViewItem(reason, isSelected = reason == selectedReason)
        })
    }

    private fun loadOrderBatch() {

        addDisposable(
                orderBatchProvider.refreshOrderBatch(orderBatchId)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe({ batch ->
                            this.orderBatch = batch
                            showOrderBatchDetails(batch)
                        }, {
                            // orderBatch stays null, so the next attach tries again.
                        }))
    }

    private fun loadReasons() {

        // The loading panel shows on each subscribe, so a retry replaces the error panel while
        // reloading.
        addDisposable(
                orderBatchProvider.queryAbandonReasons(orderBatchId)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doOnSubscribe { view?.showLoadingState() }
                        .subscribe({ result ->
                            reasons = result
                            showReasons()
                        }, {
                            // On failure reasons keep their previous value, and the shown retry
                            // button leads back to loadReasons.
                            view!!.showLoadingError(
                                    errorMessage = resources.getString(R.string.order_batch_details_abandon_reasons_loading_error),
                                    retryButtonTitle = resources.getString(R.string.retry)
                            )
                        })
        )
    }

    // endregion
}
