/*
 * Contract for choosing a popup to show and recording that it was shown.
 */
package com.zenberel.delivery.model.popup

import com.zenberel.delivery.model.info_popup.local.InfoPopup

interface InfoPopupSource {
    fun getPopup(): InfoPopup?
    fun markPopupShown(popup: InfoPopup)
}
