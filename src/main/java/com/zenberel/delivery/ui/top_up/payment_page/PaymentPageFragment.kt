/*
 * Shows the top-up payment form inside a WebView and hands every page event to
 * PaymentPagePresenter, which decides what the screen shows. The fragment forwards page start,
 * finish and error events from its WebViewClient to the presenter. The presenter calls back
 * through PaymentPageView to load URLs, drive the ActivityBar's progress and refresh controls, and
 * show dialogs. Those view methods look views up through requireView, so they only work while the
 * fragment's view exists. Pressing OK in either result dialog finishes the whole activity.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import java.math.BigDecimal
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * A fragment, showing payment form insode a web page.
 */
class PaymentPageFragment : BaseRoutingMvpFragment<PaymentPageView, PaymentPagePresenter>(), PaymentPageView {

    companion object Factory {

        /**
         * Stores the amount under the "amount" key; a null amount is kept as null, so no amount is
         * then passed on to the repository.
         */
        fun newInstance(amount: BigDecimal?): PaymentPageFragment {
            val result = PaymentPageFragment()
            val args = Bundle()
            args.putSerializable("amount",  amount)
            result.arguments = args
            return result
        }
    }

    /**
     * Read lazily from the arguments; it is null when arguments are missing or the stored value is
     * not a BigDecimal. PaymentPagePresenterFactory passes it to the presenter.
     */
    val amount: BigDecimal? by lazy {
        arguments?.getSerializable("amount") as? BigDecimal
    }

    /**
     * Asks the presenter to load the form URL again into the WebView; the button only works once
     * the presenter has enabled manual refresh.
     */
    private fun onRefreshClicked(view: View) {
        presenter.reloadPaymentPage()
    }

    override val screen: Screen get() {
        return OtherScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_page_fragment, container, false)
    }

    /**
     * Putting the presenter back to UNINITIALIZED makes its next onViewAttached reload the form
     * into the new WebView, since the old one goes away with this view.
     */
    override fun onDestroyView() {
        presenter.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.ACTIVITY_BAR)
        activityBar.setTitle(R.string.top_up_title)
        activityBar.setRefreshButtonVisibility(true)
        // Refresh stays off until the presenter sees the page reach LOADED or ERROR.
        activityBar.setManualRefreshEnabled(false)
        activityBar.setOnRefreshClickedListener(::onRefreshClicked)

        val webView = requireView().findViewById<WebView>(ViewIds.WEBVIEW)
        // The presenter matches each started URL against the page's callback, success and fail
        // URLs to spot the end of the payment.
        webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                presenter.onPageFinished(url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.onPageStarted(url)
            }

            // Both error overloads report only the failing URL, and both put the presenter into
            // the ERROR state.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                presenter.onPageError(failingUrl)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                presenter.onPageError(request.url.toString())
            }
        }
        webView.webChromeClient = WebChromeClient()
        // The form is loaded as a web page whose scripts must be able to run.
        webView.settings.javaScriptEnabled = true
    }

    /**
     * The ActivityBar is looked up again on every call, so these methods need the view to exist.
     */
    override fun showProgress() {
        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.ACTIVITY_BAR)
        activityBar.setRefreshInProgress(true)
    }

    override fun enableRefresh() {
        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.ACTIVITY_BAR)
        activityBar.setManualRefreshEnabled(true)
    }

    override fun disableRefresh() {
        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.ACTIVITY_BAR)
        activityBar.setManualRefreshEnabled(false)
    }

    override fun hideProgress() {
        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.ACTIVITY_BAR)
        activityBar.setRefreshInProgress(false)
    }

    override fun loadUrl(url: String) {
        val webView = requireView().findViewById<WebView>(ViewIds.WEBVIEW)
        webView.loadUrl(url)
    }

    /**
     * Finishes the hosting activity, not just this fragment, once the error is acknowledged.
     */
    private fun onErrorDialogOk(di: DialogInterface, i: Int) {
        requireActivity().finish()
    }

    override fun showError(errorMessage: String) {
        val context = requireContext()
        val builder = AlertBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
            setPositiveButton(R.string.ok, ::onErrorDialogOk)
        }
        AlertDialogView(context, builder.build()).show()
    }

    /**
     * A successful payment likewise closes the activity when OK is pressed.
     */
    private fun onSuccessDialogOk(di: DialogInterface, i: Int) {
        requireActivity().finish()
    }

    override fun showSuccess() {
        val context = requireContext()
        val builder = AlertBuilder().apply {
            setMessage(R.string.top_up_success)
            setPositiveButton(R.string.ok, ::onSuccessDialogOk)
        }
        AlertDialogView(context, builder.build()).show()
    }
}
