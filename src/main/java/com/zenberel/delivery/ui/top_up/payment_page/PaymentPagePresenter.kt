/*
 * Fetches a payment page for the given amount from TopUpRepository, loads its form URL into the
 * view, and follows the WebView through its load states. The fetched page also holds a callback
 * URL, a success URL and a fail URL. Starting to load one of these ends the flow with a success or
 * an error dialog. The WebView state sets whether the progress indicator shows and whether refresh
 * is allowed. Result dialogs needed while no view is attached go into a queue that runs on the
 * next onViewAttached.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.provider.TopUpRepository
import com.zenberel.delivery.model.top_up.local.TopUpBalancePaymentPage
import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException
import java.math.BigDecimal
import ru.mibetec.base.ui.base.AttachablePresenter

/**
 * The presenter to load and interact with the payment page.
 */
class PaymentPagePresenter(private val topUpBalanceProvider: TopUpRepository, private val amount: BigDecimal?, private val resources: TranslationResolver) : AttachablePresenter<PaymentPageView>() {

    /**
     * Stays null until the repository answers; onPageStarted and reloadPaymentPage need it to be
     * set.
     */
    private var page: TopUpBalancePaymentPage? = null
    /**
     * Actions waiting for a view; they run in the order they were added and are cleared after
     * running.
     */
    private val pendingActions = ArrayList<(PaymentPageView) -> Unit>()

    /**
     * UNINITIALIZED and LOADING show progress with refresh disabled; LOADED and ERROR hide
     * progress and enable refresh.
     */
    private enum class WebViewState {
        UNINITIALIZED,
        LOADING,
        LOADED,
        ERROR
    }

    private var state = WebViewState.UNINITIALIZED

    private fun runWhenAttached(action: (PaymentPageView) -> Unit) {
        val v = view
        if (v != null) {
            action(v)
        } else {
            pendingActions += action
        }
    }

    /**
     * Does nothing without a view; onViewAttached calls it again so a late view still gets the
     * current state.
     */
    private fun updateViewState() {
        val v = view ?: return

        when (state) {
            WebViewState.UNINITIALIZED, WebViewState.LOADING -> {
                v.showProgress()
                v.disableRefresh()
            }
            WebViewState.LOADED, WebViewState.ERROR -> {
                v.hideProgress()
                v.enableRefresh()
            }
        }
    }

    private fun setState(newState: WebViewState) {
        state = newState
        updateViewState()
    }

    /**
     * The progress indicator shows as soon as the request is subscribed; the subscription is
     * registered through addDisposable.
     */
    private fun loadPaymentPage() {
        val disposable = topUpBalanceProvider.getPaymentPage(amount)
                .subscribeOn(RxSchedulers.mainScheduler)
                .doOnSubscribe(::onLoadStarted)
                .subscribe(::onLoadSuccess, ::onLoadError)
        disposable.addDisposable()
    }

    private fun onLoadStarted(@Suppress("UNUSED_PARAMETER") disposable: Any) {
        view?.showProgress()
        view?.disableRefresh()
    }

    private fun onLoadSuccess(paymentPage: TopUpBalancePaymentPage) {
        page = paymentPage
        loadPaymentForm(paymentPage)
    }

    /**
     * Any throwable that is not a TopUpException counts as UNKNOWN_ERROR. If no view is attached
     * the message is dropped; it is not queued.
     */
    private fun onLoadError(e: Throwable) {
        val errorCode = (e as? TopUpException)?.error ?: TopUpError.UNKNOWN_ERROR
        val errorMessage = when (errorCode) {
            TopUpError.NO_DEBT_TO_PAY -> resources.getString(R.string.top_up_error_no_debt)
            TopUpError.UNKNOWN_ERROR -> resources.getString(R.string.top_up_error_unkown)
        }
        view?.showError(errorMessage)
    }

    /**
     * Needs an attached view.
     */
    private fun loadPaymentForm(paymentPage: TopUpBalancePaymentPage) {
        view!!.loadUrl(paymentPage.paymentFormUrl)
    }

    private fun onRedirectedToErrorPage() {
        runWhenAttached {
            it.showError(resources.getString(R.string.top_up_error_unkown))
        }
    }

    private fun onRedirectedToSuccessPage() {
        runWhenAttached {
            it.showSuccess()
        }
    }

    fun onPageError(url: String) {
        setState(WebViewState.ERROR)
    }

    fun onPageFinished(url: String) {
        setState(WebViewState.LOADED)
    }

    /**
     * URLs must match exactly. Both callbackUrl and successUrl count as success, while failUrl
     * shows the generic error. Any other URL only moves the state to LOADING.
     */
    fun onPageStarted(url: String) {
        setState(WebViewState.LOADING)
        val p = page!!
        when (url) {
            p.callbackUrl -> onRedirectedToSuccessPage()
            p.successUrl -> onRedirectedToSuccessPage()
            p.failUrl -> onRedirectedToErrorPage()
        }
    }

    fun reloadPaymentPage() {
        view!!.loadUrl(page!!.paymentFormUrl)
    }

    /**
     * The first attach fetches the page. Later attaches reload the form only after reset
     * (UNINITIALIZED) or after a failed load (ERROR), so a page that is loading or loaded is left
     * alone. Queued dialogs run after the view state is synced.
     */
    override fun onViewAttached(view: PaymentPageView) {
        val p = page
        if (p == null) {
            loadPaymentPage()
        } else {
            val currentState = state
            if (currentState == WebViewState.UNINITIALIZED || currentState == WebViewState.ERROR) {
                loadPaymentForm(p)
            }
        }
        updateViewState()
        pendingActions.forEach {
            it(view)
        }
        pendingActions.clear()
    }

    /**
     * Called from the fragment's onDestroyView so that the next attach loads the form again.
     */
    fun reset() {
        setState(WebViewState.UNINITIALIZED)
    }
}
