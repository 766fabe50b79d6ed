package ru.mibetec.base.ui.views

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A WebChromeClient that plays a page's video fullscreen: the page asks for a custom view, which
 * is put into videoLayout in place of nonVideoLayout (and the loading view) until the page or the
 * user leaves fullscreen. The listener hears each switch.
 */
class VideoEnabledWebChromeClient(
    private val nonVideoLayout: View,
    private val videoLayout: View,
    private val loadingView: View?,
    private val webView: WebView,
) : WebChromeClient() {

    private var fullscreenToggleListener: ((Boolean) -> Unit)? = null
    private var videoView: View? = null
    private var videoViewCallback: CustomViewCallback? = null

    val isVideoFullscreen: Boolean get() = videoView != null

    fun setFullscreenToggleListener(listener: (isFullscreen: Boolean) -> Unit) {
        fullscreenToggleListener = listener
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second request while a video is shown ends the first one.
        if (videoView != null) {
            onHideCustomView()
        }
        videoView = view
        videoViewCallback = callback
        (videoLayout as? ViewGroup)?.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        nonVideoLayout.visibility = View.INVISIBLE
        loadingView?.visibility = View.GONE
        videoLayout.visibility = View.VISIBLE
        fullscreenToggleListener?.invoke(true)
    }

    override fun onHideCustomView() {
        val view = videoView ?: return
        (videoLayout as? ViewGroup)?.removeView(view)
        videoLayout.visibility = View.INVISIBLE
        nonVideoLayout.visibility = View.VISIBLE
        videoView = null
        videoViewCallback?.onCustomViewHidden()
        videoViewCallback = null
        fullscreenToggleListener?.invoke(false)
    }
}
