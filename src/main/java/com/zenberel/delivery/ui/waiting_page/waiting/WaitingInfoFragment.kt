/*
 * Shows the waiting-for-approval page with one info button; WaitingInfoPresenter decides whether
 * the button is visible and what it opens. A click goes to presenter.onInfoClicked, which calls
 * back either openHelp or openLink. openHelp starts the in-app help screen with the waiting page
 * as its source. openLink hands the URI to whatever activity handles ACTION_VIEW.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.waiting_page.BaseWaitingPageFragment
import ru.mibetec.model.analytics.events.HelpEvents

class WaitingInfoFragment : BaseWaitingPageFragment<WaitingInfoView, WaitingInfoPresenter>(), WaitingInfoView {

    companion object {
        fun create(): WaitingInfoFragment {
            return WaitingInfoFragment()
        }
    }

    override val waitingPageState: WaitingPageState
        get() = WaitingPageState.WAITING

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.waiting_for_approval_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.infoButton).setOnClickListener {
            presenter.onInfoClicked()
        }
    }

    override fun openLink(uri: Uri) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI,
        // and nothing here catches it.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * The presenter calls this or hideInfoButton when the view is attached, depending on whether
     * the link is blank.
     */
    override fun showInfoButton() {
        requireView().findViewById<Button>(ViewIds.infoButton).visibility = View.VISIBLE
    }

    override fun openHelp() {
        HelpActivity.open(requireContext(), HelpEvents.Source.WAITING_PAGE)
    }

    override fun hideInfoButton() {
        requireView().findViewById<Button>(ViewIds.infoButton).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
