/*
 * Shows the failed waiting page. Its one button asks the presenter, which answers by calling
 * showLogoutDialog. Confirming the dialog records a LogoutEvent and tells the presenter, which
 * logs out and calls navigateToOrders to start OrdersActivity and finish every activity in the
 * task. Cancelling, or dismissing the cancelable dialog, does nothing.
 */
package com.zenberel.delivery.ui.waiting_page.failed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.waiting_page.BaseWaitingPageFragment

import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent

class FailedFragment : BaseWaitingPageFragment<FailedView, FailedPresenter>(), FailedView {

    /**
     * The state is kept in a private field, and the overridden property returns it through a
     * getter.
     */
    private val state = WaitingPageState.FAILED

    override val waitingPageState
        get() = state

    companion object Factory {
        fun create() = FailedFragment()
    }

    private fun onRetryClicked(view: View) {
        presenter.onRetryClicked()
    }

    private fun onLogoutConfirmed(di: DialogInterface, i: Int) {
        // The event is tracked before the presenter logs out and navigates away.
        Analytics.trackEvent(LogoutEvent)
        presenter.onLogoutClicked()
    }

    override fun showLogoutDialog() {
        // Only the positive button has a handler, so cancel just closes the dialog.
        AlertBuilder()
                .setMessage(R.string.logout_dialog_message)
                .setTitle(R.string.logout_dialog_title)
                .setCancelable(true)
                .setPositiveButton(R.string.logout_button, ::onLogoutConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .build()
                .show(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.registration_failed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logoutButton is wired to onRetryClicked, so a tap opens the confirmation dialog
        // rather than logging out at once.
        requireView().findViewById<Button>(ViewIds.logoutButton).setOnClickListener(::onRetryClicked)
    }

    override fun navigateToOrders() {
        // Here activity is still the fragment's nullable property, because the local val below
        // shadows it only from its own line on.
        val intent = Intent(activity, OrdersActivity::class.java)
        val activity = requireActivity()
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        activity.startActivity(intent)
        // finishAffinity closes the whole task, so back cannot reach the waiting page after
        // logout.
        activity.finishAffinity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
