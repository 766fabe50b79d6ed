/*
 * Shows one help instruction page in a JavaScript-enabled WebView and forwards every page event,
 * link click, back press and toolbar tap to HelpInstructionPresenter, which decides what to show.
 * The name and URL arrive as arguments written by create and are read lazily. The presenter
 * answers through the InstructionView methods, which drive the WebView, the activity bar's title
 * and refresh spinner, and popping this fragment. VideoEnabledWebChromeClient swaps between the
 * normal and video layouts and reports fullscreen changes, which toggle window flags.
 */
package com.zenberel.delivery.ui.help.article

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import br.delivery.R
import kotlinx.android.synthetic.main.help_instruction_fragment.*
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.views.VideoEnabledWebChromeClient
import ru.mibetec.model.analytics.screens.Screen

class HelpInstructionFragment : BaseRoutingMvpFragment<InstructionView, HelpInstructionPresenter>(),
        InstructionView {
    /**
     * Both getters use !! because create always stores the two strings; a fragment built any other
     * way would throw on first access.
     */
    val instructionName: String by lazy { requireArguments().getString(ARTICLE_NAME)!! }
    val instructionUrl: String by lazy { requireArguments().getString(ARTICLE_URL)!! }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.help_instruction_fragment, container, false)
    }

    /**
     * Assigning window.attributes again is what applies the changed flags. Fullscreen also keeps
     * the screen on while a video plays, and leaving fullscreen clears both bits with and-inv.
     */
    private fun setFullscreenMode(isFullscreen: Boolean) {
        val window = requireActivity().window

        if (isFullscreen) {
            window.attributes = window.attributes.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                flags = flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            }
        } else {
            window.attributes = window.attributes.apply {
                flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                flags = flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            }
        }
    }

    private fun onRefreshClicked(view: View) {
        presenter.onLoadButtonPressed()
    }

    /**
     * The toolbar back button ignores the WebView history and closes the page through the
     * presenter's load-error path.
     */
    private fun onBackClicked() {
        presenter.onLoadError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityBar.run {
            setManualRefreshEnabled(true)
            setRefreshButtonVisibility(true)

            // Refresh reloads the original instruction URL, not the page currently shown.
            setOnRefreshClickedListener {
                onRefreshClicked(it)
            }
            setCustomOnBackButtonClickListener {
                onBackClicked()
            }
        }

        webview.settings.javaScriptEnabled = true

        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onPageLoaded(url, view.title)
            }

            // Null or blank start URLs are ignored, so no spinner is shown for them.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                if (url.isNullOrBlank().not()) {
                    presenter.onPageStarted(url!!)
                }
            }

            // This is the older String overload. Both overloads route through handleUrl, and super
            // is reached only when the URL is null, because handleUrl always returns a value.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                return url?.let { presenter.handleUrl(it) }
                    ?: super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return request?.url?.toString()?.let { presenter.handleUrl(it) }
                    ?: super.shouldOverrideUrlLoading(view, request)
            }
        }

        val chromeClient = VideoEnabledWebChromeClient(
                nonVideoLayout,
                videoLayout,
                progressBar,
            webview
        )

        chromeClient.setFullscreenToggleListener { isFullscreen ->
            setFullscreenMode(isFullscreen)
        }

        webview.webChromeClient = chromeClient
    }

    override val screen: Screen? = null  // Screen is tracked in Presenter

    /**
     * Back is always consumed here; the presenter chooses between leaving video fullscreen, going
     * back in history, or closing the page.
     */
    override fun onBackPressed(): Boolean {
        presenter.handleBack(
                webview.isVideoFullscreen(),
                webview.canGoBack()
        )
        return true
    }

    override fun showTitle(title: String) {
        activityBar.setTitle(title)
    }

    override fun showLoading() {
        activityBar.run {
            setRefreshInProgress(true)
        }
    }

    override fun pauseVideo() {
        webview.pauseVideo()
    }

    override fun openExternalUri(uri: Uri) {
        startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }
        )
    }

    override fun loadUrl(url: String) {
        webview.loadUrl(url)
    }

    override fun goBack() {
        webview.goBack()
    }

    /**
     * A load error closes this page by popping it from the router.
     */
    override fun showLoadError() {
        router.popFragment()
    }

    override fun showContent() {
        activityBar.run {
            setRefreshInProgress(false)
        }
    }

    companion object {
        private const val ARTICLE_URL = "article_url"
        private const val ARTICLE_NAME = "article_name"

        fun create(name: String, url: String) =
                HelpInstructionFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARTICLE_NAME, name)
                        putString(ARTICLE_URL, url)
                    }
                }
    }
}
