/*
 * Operations the presenter calls on its screen; HelpInstructionFragment implements them with its
 * WebView and activity bar.
 */
package com.zenberel.delivery.ui.help.article

import android.net.Uri

interface InstructionView {
    fun showTitle(title: String)
    fun showLoading()
    fun pauseVideo()
    fun openExternalUri(uri: Uri)
    fun loadUrl(url: String)
    fun goBack()
    fun showLoadError()
    fun showContent()
}
