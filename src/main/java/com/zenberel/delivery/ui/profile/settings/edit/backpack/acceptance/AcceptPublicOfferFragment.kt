/*
 * Shows a public offer page in a WebView and lets the courier accept it, acting as the passive
 * view of AcceptPublicOfferPresenter. The URL travels from newInstance through the arguments
 * bundle into publicOfferUrl, which the presenter factory reads. The presenter then calls loadUrl
 * and switches between the loading and content states as the WebViewClient reports page start,
 * finish and errors. The submit button asks the presenter to save the acceptance. The outcome goes
 * to the Coordinator: onAccepted after a successful save, or onDeclined once a load error alert is
 * confirmed.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.FragmentParams
import com.zenberel.utils.stringArgument
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.ui.views.SupportWebView
import ru.mibetec.base.utils.setInvisible

/**
 * The coordinator arrives through the constructor and receives the final outcome of the screen.
 */
class AcceptPublicOfferFragment(
    private val coordinator: Coordinator
) : BaseRoutingMvpFragment<AcceptPublicOfferView, AcceptPublicOfferPresenter>(), AcceptPublicOfferView {

    /**
     * Callbacks to the host of this screen; in this fragment, onDeclined is reached only from the
     * load error alert.
     */
    interface Coordinator {
        fun onAccepted()
        fun onDeclined()
    }

    companion object Factory {
        /**
         * Returns FragmentParams rather than an instance: the fragment class plus a bundle whose
         * key must match the one publicOfferUrl reads.
         */
        fun newInstance(url: String): FragmentParams =
            FragmentParams(AcceptPublicOfferFragment::class.java, Bundle().apply {
                putString("args.offer.url", url)
            })
    }

    /**
     * Internal so that AcceptPublicOfferPresenterFactory can hand the URL to the presenter.
     */
    internal val publicOfferUrl: String by stringArgument("args.offer.url")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.profile_settings_fragment_backpack_accept_public_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Writes the title into the hosting activity's view hierarchy, so the activity layout must
        // contain a TextView with R.id.title.
        requireActivity().findViewById<TextView>(R.id.title).text =
            getString(R.string.profile_settings_backpack_title)

        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            presenter.acceptOffer()
        }

        // The client only forwards page lifecycle events; the presenter decides which state the
        // view shows.
        requireView().findViewById<SupportWebView>(ViewIds.webView).webViewClient =
            object : WebViewClient() {

                // Keeps the error state from being replaced by the content once loading stops
                private var loadFailed = false

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Resetting the flag for every new page keeps a failure on an earlier load
                    // from suppressing showContent on a later one.
                    loadFailed = false
                    presenter.onPageLoadStarted()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // onPageFinished also fires after an error; skipping it keeps the WebView
                    // hidden behind the error alert instead of showing it.
                    if (!loadFailed)
                        presenter.onPageLoadFinished()
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    loadFailed = true
                    // This overload is called for failed requests of any resource on the page, not
                    // only the main document, so a single failed resource marks the whole load as
                    // failed.
                    presenter.onLoadError()
                }
            }
    }

    override fun loadUrl(url: String) {
        requireView().findViewById<SupportWebView>(ViewIds.webView).loadUrl(url)
    }

    override fun showLoading() {
        // Submitting stays disabled until the page has loaded; INVISIBLE hides the WebView while
        // keeping its layout space.
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = false
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.VISIBLE
        requireView().findViewById<SupportWebView>(ViewIds.webView).visibility = View.INVISIBLE
    }

    override fun showContent() {
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = true
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.INVISIBLE
        requireView().findViewById<SupportWebView>(ViewIds.webView).visibility = View.VISIBLE
    }

    override fun setProgressVisible(isVisible: Boolean) {
        requireView().findViewById<ProgressView>(ViewIds.progressView).setInvisible(isVisible)
    }

    override fun onAccepted() {
        coordinator.onAccepted()
    }

    override fun showLoadError() {
        // The alert is not cancelable, so its only exit is OK, which declines through the
        // coordinator.
        showAlert(
            positiveButton = AlertButton(getString(R.string.ok)) { coordinator.onDeclined() },
            message = getString(R.string.generic_network_error),
            cancelable = false
        )
    }

    override fun showError(message: String) {
        // Shown after a failed save; OK with a null listener only closes the dialog and leaves the
        // screen as it was.
        val alert = AlertBuilder().setMessage(message).setPositiveButton(R.string.ok, null).build()
        AlertDialogView(requireContext(), alert).show()
    }
}
