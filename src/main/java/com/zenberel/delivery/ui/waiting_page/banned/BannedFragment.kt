/*
 * Shows the banned waiting page and fills it with whatever BannedPresenter sends. The presenter
 * picks showMessage or showMessageWithButton, and the fragment writes the title and message into
 * the text views and sets whether the close button is visible. The close button and the back press
 * both go through presenter.handleBack, which may call openOrders to leave this screen. Views are
 * looked up through requireView on every call, so the view methods work only between onViewCreated
 * and onDestroyView.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.waiting_page.BaseWaitingPageFragment

class BannedFragment : BaseWaitingPageFragment<BannedView, BannedPresenter>(), BannedView {

    override val waitingPageState = WaitingPageState.BANNED

    companion object Factory {
        fun create() = BannedFragment()
    }

    override fun showMessage(title: String, message: String) {
        requireView().findViewById<TextView>(ViewIds.titleText).text = title
        requireView().findViewById<TextView>(ViewIds.messageText).text = message
        // With the close button gone, this page offers no on-screen way out.
        requireView().findViewById<Button>(ViewIds.closeButton).visibility = View.GONE
    }

    override fun showMessageWithButton(title: String, message: String) {
        requireView().findViewById<TextView>(ViewIds.titleText).text = title
        requireView().findViewById<TextView>(ViewIds.messageText).text = message
        requireView().findViewById<Button>(ViewIds.closeButton).visibility = View.VISIBLE
    }

    override fun openOrders() {
        startActivity(Intent(requireContext(), OrdersActivity::class.java))
        // The host activity is finished so that going back from the orders screen does not return
        // to this page.
        requireActivity().finish()
    }

    /**
     * The presenter's answer is passed through: true after it has opened orders, false otherwise.
     */
    override fun onBackPressed(): Boolean {
        return presenter.handleBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.banned_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is bound here because the button exists only once the layout has been
        // inflated.
        requireView().findViewById<Button>(ViewIds.closeButton).setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        // The Boolean from handleBack is not needed here, because a refused close simply leaves
        // the page as it is.
        presenter.handleBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
