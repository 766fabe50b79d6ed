package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView whose page videos can go fullscreen through [VideoEnabledWebChromeClient]; tells
 * whether a video is fullscreen now and takes it out of fullscreen.
 */
class VideoEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val videoClient get() = webChromeClient as? VideoEnabledWebChromeClient

    fun isVideoFullscreen() = videoClient?.isVideoFullscreen == true

    /**
     * Ends the fullscreen video, which hands the player back to the page.
     */
    fun pauseVideo() {
        videoClient?.onHideCustomView()
    }
}
