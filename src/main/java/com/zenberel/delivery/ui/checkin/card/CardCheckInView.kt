/*
 * Screen contract the presenter drives: showContent receives an already resolved icon, title, body
 * and buttons, and each Button pairs its label with an Action the presenter handles.
 */
package com.zenberel.delivery.ui.checkin.card

import org.json.JSONObject

interface CardCheckInView {
    enum class Action {
        CANCEL,
        REPEAT,
        PAY_VIA_LINK,
        PAY_VIA_CASH,
    }

    data class Button(
        val text: String,
        val action: Action,
    )

    fun showContent(icon: Int, title: String, body: String, buttons: List<Button>)

    fun showCardData(data: JSONObject)

    fun showError(message: String)

    fun showBlockingProgress()

    fun hideBlockingProgress()

    fun close()
}
