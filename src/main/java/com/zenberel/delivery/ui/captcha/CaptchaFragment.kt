/*
 * Dialog fragment that hosts a captcha page in a WebView built at runtime. The presenter is
 * attached in onStart and detached in onStop; it fetches the URL and calls showCaptcha. Every
 * finished page load goes back to the presenter through onPageLoaded, and the presenter closes the
 * dialog with dismiss. Removing the fragment for good cancels the captcha unless it was already
 * verified.
 */
package com.zenberel.delivery.ui.captcha

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import app.core.base.logging.CrashReporter
import app.core.BaseApplication
import dagger.android.support.DaggerAppCompatDialogFragment
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OtherScreen

/**
 * Фрагмент для отображения капчи. Загружает страницу в вебвью
 */
class CaptchaFragment : DaggerAppCompatDialogFragment(),
    CaptchaView {
    /**
     * Must be injected before onViewCreated, which wires page loads to it.
     */
    lateinit var presenter: CaptchaPresenter

    /**
     * Set only between onViewCreated and onDestroyView. showCaptcha relies on the presenter
     * calling it within that span, which attaching in onStart and detaching in onStop keep.
     */
    private var webView: WebView? = null

    companion object {
        @JvmStatic
        fun newInstance(): CaptchaFragment = CaptchaFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityBar>(ViewIds.activityBar).setTitle(R.string.captcha_title)

        // Пытаемся создать вебвью напрямую. Если не получается, то пробуем создать ее в App Context.
        val webView = try {
            WebView(requireContext())
        } catch (e: Resources.NotFoundException) {
            CrashReporter.logError(e)
            WebView(BaseApplication.appContext)
        }.apply {
            webViewClient = object : WebViewClient() {
                // Every finished page is reported, including the captcha page itself, and the
                // presenter decides whether it counts as success.
                override fun onPageFinished(view: WebView, url: String) {
                    presenter.onPageLoaded(url)
                }
            }
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
        }
        // The WebView fills the container in both directions.
        requireView().findViewById<LinearLayout>(ViewIds.webViewContainer).addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        this.webView = webView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.captcha_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Done here because the dialog window exists by onStart; it is stretched to full screen
        // with a transparent background.
        setFullScreenDialog()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // isRemoving is false when the fragment is only recreated, such as on rotation, so the
        // captcha is cancelled only on real removal.
        if (isRemoving) {
            presenter.cancelCaptcha()
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(OtherScreen)
    }

    override fun showError(errorTitle: String, errorMessage: String) {
        // A separate alert is shown on top, and the captcha dialog itself is not closed.
        AlertDialogView(requireContext(), AlertBuilder().apply {
            setTitle(errorTitle)
            setMessage(errorMessage)
        }.build()).show()
    }

    override fun showCaptcha(url: String) {
        webView!!.loadUrl(url)
    }

    private fun setFullScreenDialog() {
        dialog?.let {
            it.window?.let { window ->
                window.attributes = window.attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
