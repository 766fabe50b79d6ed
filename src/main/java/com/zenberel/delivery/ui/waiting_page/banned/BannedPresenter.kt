/*
 * Reads the courier's restriction from AuthorizationManager and turns it into a title and a
 * message on the banned view. An Endless restriction is shown without a close button. A Limited
 * one is shown with a button and stops waiting-page polling. Any other value, null included, shows
 * nothing. handleBack reads the restriction again and, for Limited, starts polling once more
 * before opening orders.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import br.delivery.R

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

import app.di.locale.TranslationResolver

import org.joda.time.DateTime

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.courier.local.models.Restriction

class BannedPresenter constructor(private val manager: AuthorizationManager,
                                  private val dateFormatter: DateFormatter,
                                  private val resources: TranslationResolver,
                                  private val waitingPageProviderContract: WaitingPageManager) : AttachablePresenter<BannedView>() {

    override fun onViewAttached(view: BannedView) {
        showState(view, getCurrentCourierState())
    }

    /**
     * The message is the formatted end date, then details, then contact, each on its own line. For
     * example, with until null it gives "\nD\nC".trim(), which is "D\nC".
     */
    private fun buildMessage(details: String, contact: String, until: DateTime?): String {
        val date = until?.let { dateFormatter.format(DateFormatter.Format.DATE_TIME_MEDIUM, until) }?.let {
            resources.getStringFormatted(R.string.waiting_page_banned_limited_until_format, it)
        } ?: ""

        return "${date}\n$details\n$contact".trim()
    }

    /**
     * This is null when there is no courier or no model, and the null falls into the else branch
     * of showState.
     */
    private fun getCurrentCourierState() = manager.courier?.model?.restriction

    private fun showState(view: BannedView, restriction: Restriction?) {
        when (restriction) {
            is Restriction.Endless -> view.showMessage(restriction.title, buildMessage(restriction.details, restriction.contact, null))
            is Restriction.Limited -> {
                view.showMessageWithButton(restriction.title, buildMessage(restriction.details, restriction.contact, restriction.until))
                // Polling stays stopped while a limited restriction is on screen, and handleBack
                // starts it again.
                waitingPageProviderContract.stopPolling()
            }
            else -> Unit
        }
    }

    // Only a time-limited restriction lets the courier leave for the orders screen.
    fun handleBack(): Boolean {
        return if (getCurrentCourierState() is Restriction.Limited) {
            waitingPageProviderContract.startPolling()
            // view!! requires that the presenter is still attached when back or close is pressed.
            view!!.openOrders()
            true
        } else {
            false
        }
    }
}
