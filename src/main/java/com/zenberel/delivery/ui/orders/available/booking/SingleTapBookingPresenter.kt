/*
 * Loads bookable times, shows them as formatted labels and turns the chosen one into a prefilled
 * support message. Each attach calls loadVariants, which skips the fetch once a non-empty list is
 * held. The result arrives on the main thread and becomes either variants or an explanatory
 * message. The stored times are what the picker index is resolved against in onVariantSelected.
 */
package com.zenberel.delivery.ui.orders.available.booking

import br.delivery.R
import app.di.locale.TranslationResolver
import app.sync.di.VariantsRepository
import com.zenberel.delivery.model.intercom.IntercomFacade
import app.core.base.logging.Logger
import org.joda.time.DateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.observeOnMainMaybe

class SingleTapBookingPresenter(
    private val formatter: DateFormatter,
    private val provider: IntercomFacade,
    private val resources: TranslationResolver,
    private val singleTapBookingProvider: VariantsRepository
) : BaseMoxyPresenter<SingleTapBookingView>() {

    /**
     * Holds the last fetched times. If a fetch fails or returns nothing, this stays empty, so the
     * next attach fetches again.
     */
    private var availableTimes: List<DateTime> = emptyList()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(resources.getString(R.string.single_tap_booking_title))
        viewState.setAcceptButtonText(resources.getString(R.string.single_tap_booking_accept_btn))
    }

    override fun attachView(view: SingleTapBookingView) {
        super.attachView(view)

        loadVariants()
    }

    private fun loadVariants() {
        if (availableTimes.isNotEmpty()) {
            // Do not load the data twice
            return
        }

        // Inform user
        viewState.showLoading()
        // The subscription is tied to the presenter through addUntilDestroy rather than to the
        // attached view.
        singleTapBookingProvider.fetchAvailableVariants()
            .observeOnMainMaybe()
            .subscribe(this::onFetchSuccess, this::onFetchFailure)
            .addUntilDestroy()
    }

    private fun onFetchSuccess(times: List<DateTime>) {
        availableTimes = times

        if (times.isNotEmpty()) {
            // Labels keep the order of times, so label i and availableTimes[i] describe the same
            // slot.
            viewState.showVariants(times.map {
                formatter.format(DateFormatter.Format.TIME, it)
            })
        } else {
            viewState.showMessage(resources.getString(R.string.single_tap_booking_failure_empty_variants_received))
        }
    }

    private fun onFetchFailure(error: Throwable) {
        Logger.error("SingleTapBookingPresenter", "failed to load nice route times", error)
        viewState.showMessage(resources.getString(R.string.generic_network_error))
    }

    /**
     * Callback called from UI by an index value leading into a time of the order
     */
    fun onVariantSelected(index: Int) {
        // An index with no stored time throws here instead of reading past the list.
        if (index >= availableTimes.size) {
            throw RuntimeException("something went wrong. item#$index was selected for $availableTimes")
        }
        val template = resources.getString(R.string.single_tap_booking_message_template)
        // Every "{until}" in the template is replaced: for a time formatted as 14:30, the message
        // carries 14:30 in place of the placeholder.
        val message = template.replace("{until}", formatter.format(DateFormatter.Format.TIME, availableTimes[index]))
        provider.displayMessageComposer(message)
    }
}
