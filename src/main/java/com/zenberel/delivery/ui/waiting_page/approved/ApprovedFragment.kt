/*
 * Shows the approved state of the waiting page: a screen with a continue button. A tap goes to
 * ApprovedPresenter.onContinue, which calls back into openProfile. Its waitingPageState is fixed
 * to APPROVED, so the parent WaitingPageFragment can see that this state is already shown and skip
 * replacing it.
 */
package com.zenberel.delivery.ui.waiting_page.approved

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.waiting_page.BaseWaitingPageFragment

/**
 * The waiting page screen state when the courier is approved
 */
class ApprovedFragment : BaseWaitingPageFragment<ApprovedView, ApprovedPresenter>(), ApprovedView {

    companion object Factory {
        fun create(): ApprovedFragment {
            return ApprovedFragment()
        }
    }

    /**
     * The value is read through a getter each time it is requested, so it never depends on the
     * order in which the properties below are initialized.
     */
    override val waitingPageState: WaitingPageState get() {
        return state
    }

    private val state = WaitingPageState.APPROVED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.registration_approved_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.continueButton).apply {
            setOnClickListener {
                onContinueClicked(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContinueClicked(view: View) {
        presenter.onContinue()
    }

    override fun openProfile() {
        startActivity(Intent(requireContext(), ProfileActivity::class.java))
        // finishAffinity closes this activity and the ones below it in the same task, so pressing
        // back on the profile does not lead back to the waiting page.
        requireActivity().finishAffinity()
    }
}
