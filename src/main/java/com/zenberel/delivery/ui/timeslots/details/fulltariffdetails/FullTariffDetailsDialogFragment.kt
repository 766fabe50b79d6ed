/*
 * Shows a TariffDetails as a list inside a bottom panel dialog. show puts the details into the
 * fragment arguments, the details property reads them back for the presenter, and the presenter
 * passes rows through showItems into the delegate adapter. Back, an outside tap and the close
 * button each only collapse the panel. The dialog is dismissed when the collapse animation ends at
 * COLLAPSED. On first creation the panel starts collapsed and expands shortly afterwards, so it
 * slides in.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.dottedAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.headerDelegateAdapter
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.DelegateAdapter
import ru.mibetec.base.ui.base.BaseMvpDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel

class FullTariffDetailsDialogFragment : BaseMvpDialogFragment<FullTariffDetailsView, FullTariffDetailsPresenter>(), FullTariffDetailsView {

    val details: TariffDetails
        get() {
            // The argument is read on every access. It throws IllegalStateException when the
            // fragment was created without show, because the argument is then missing.
            return requireArguments().getParcelable(ARG_DETAILS) ?: throw IllegalStateException("argument '$ARG_DETAILS' should not be null")
        }

    private val adapter =
        DelegateAdapter<BaseListAdapter>(
            headerDelegateAdapter(),
            dottedAdapterDelegate(),
        )

    /**
     * Returns true so the back press is consumed. Dismissal waits for the collapse callback that
     * onViewCreated sets up.
     */
    override fun onBackPressed(): Boolean {
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(true)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.full_tariff_details_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).run {
            setMiddlePositionEnabled(false)
            // This callback is the only place where the dialog dismisses itself, so any path that
            // collapses the panel closes the dialog once the animation ends.
            onPositionChangeAnimationEndedCallback = { newPosition ->
                if (newPosition == BottomPanel.Position.COLLAPSED) {
                    dismiss()
                }
            }
        }

        requireView().findViewById<FrameLayout>(ViewIds.outsideArea).setOnClickListener { view ->
            onPanelCloseClicked(view)
        }

        requireView().findViewById<Button>(ViewIds.closeButton).setOnClickListener { view ->
            onPanelButtonClicked(view)
        }

        // This runs only on first creation. After a restore the panel keeps its saved position and
        // no entry animation plays.
        if (savedInstanceState == null) {
            requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(animated = false)

            // The expand is posted 10 ms later, so the collapsed state is already applied when the
            // animated expand begins.
            view.postDelayed({
                showPanelDelayed()
            }, 10)
        }
    }

    override fun showItems(items: List<BaseListAdapter>) {
        adapter.setItems(items)
    }

    private fun onPanelCloseClicked(view: View) {
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(true)
    }

    private fun onPanelButtonClicked(view: View) {
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(true)
    }

    private fun showPanelDelayed() {
        // The expand is skipped if the fragment stopped being resumed during the delay.
        if (!isResumed) return

        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).expand(true)
    }

    companion object {
        private const val ARG_DETAILS = "args.details"
        fun show(
            manager: FragmentManager,
            details: TariffDetails,
        ) {
            FullTariffDetailsDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(ARG_DETAILS, details)
                    }
            }.show(manager, "FullTariffDetails")
        }
    }
}
