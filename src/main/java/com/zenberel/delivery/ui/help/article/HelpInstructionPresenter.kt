/*
 * Makes the decisions for a help instruction page: what back does, which links leave the WebView,
 * which toolbar title to show, and when to load the initial URL. It remembers the last finished
 * URL so that a reattached view is not reloaded.
 */
package com.zenberel.delivery.ui.help.article

import android.net.Uri
import app.di.locale.TranslationResolver
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.HelpInstructionScreen

class HelpInstructionPresenter(
        private val instructionName: String,
        private val instructionUrl: String,
        private val country: Country,
        private val resources: TranslationResolver
) : AttachablePresenter<InstructionView>() {
    private var currentUrl: String? = null

    /**
     * The order matters: a fullscreen video is paused first, then WebView history is used, and
     * only when neither applies is the page closed.
     */
    fun handleBack(isVideoFullscreen: Boolean, canGoBack: Boolean) {
        when {
            isVideoFullscreen -> view!!.pauseVideo()
            canGoBack -> view!!.goBack()
            else -> view!!.showLoadError()
        }
    }

    fun handleUrl(url: String): Boolean {
        // Unparsable URLs are left to the WebView
        val uri = try {
            Uri.parse(url)
        } catch (_: Exception) {
            null
        }

        // Returning true stops the WebView from loading an app link, which is opened through an
        // external intent instead.
        return if (uri != null && uri.isAppLink()) {
            view?.openExternalUri(uri)
            true
        } else {
            false
        }
    }

    private fun Uri.isAppLink(): Boolean {
        // An app link lives on the country's service host under the "courier-app-links" path
        val isThisServer = host == Uri.parse(country.getBaseServiceUrl()).host
        // For example, /courier-app-links/orders on the same host matches, while /help/orders on
        // that host does not.
        val hasPrefixSegment = pathSegments?.firstOrNull() == "courier-app-links"

        return isThisServer && hasPrefixSegment
    }

    fun onPageLoaded(url: String, title: String?) {
        view?.showContent()
        currentUrl = url
        // Only a real page title is tracked; otherwise the instruction name is shown as the title.
        if (title.isNullOrBlank().not()) {
            Analytics.trackScreen(HelpInstructionScreen(title!!))
            view?.showTitle(title)
        } else {
            view?.showTitle(instructionName)
        }
    }

    fun onPageStarted(url: String) {
        view?.showLoading()
    }

    fun onLoadButtonPressed() {
        view!!.loadUrl(instructionUrl)
    }

    fun onLoadError() {
        view!!.showLoadError()
    }

    override fun onViewAttached(view: InstructionView) {
        view.showTitle(instructionName)
        // The initial URL is loaded only while no page has finished loading.
        if (currentUrl == null) {
            view.loadUrl(instructionUrl)
        }
    }
}
