/*
 * Operations WaitingInfoPresenter calls on the waiting page fragment.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import android.net.Uri

interface WaitingInfoView {
    fun showInfoButton()
    fun hideInfoButton()
    fun openLink(uri: Uri)
    fun openHelp()
}
