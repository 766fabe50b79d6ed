/*
 * Shows a contract's route details as a delegate-driven list and handles an arrival flow inside a
 * bottom panel. The presenter pushes list items through showItems and results through the view
 * callbacks. Row clicks flow back either to presenter methods or to onRouteDetailsAction. An
 * ArrivalDetails action fills and expands the bottom panel; showResultMessage then swaps it to a
 * result layout and posts hideBottomPanelTask on the main-thread handler, which the panel's
 * collapse callback and onStop cancel. Swipe-to-refresh calls refreshContract, and showItems,
 * showNoInternet and showErrorDialog clear the spinner.
 */
package com.zenberel.delivery.ui.contract.details

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.createPriceHeaderAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.createSlotRulesAdapterDelegate
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoActivity
import com.zenberel.delivery.ui.contract.details.view_holder.cancellationAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.compositePayAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.finishingTimeAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.manualAssignOrderAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.messageAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routeAddPointAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routeEmptyMessageAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routePointAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routePointTitleAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.rulesAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.separatorAdapterDelegate
import com.zenberel.delivery.ui.contract.manualassign.ManualAssignActivity
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.DelegateAdapter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.setVisible

class RouteDetailsFragment : BaseRoutingMvpFragment<ContractDetailsView, ContractDetailsPresenter>(),
    ContractDetailsView {

    /**
     * Declared lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewItemMapper: ContractDetailsItemsBuilder

    /**
     * Bound to the main looper so the delayed collapse runs on the UI thread, where views may be
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Collapses the bottom panel after a result message has been shown
    private val hideBottomPanelTask = Runnable {
        // Uses requireView, so it must only run while the fragment has a view; onStop runs it
        // directly after removing any posted copy.
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(true)
    }

    /**
     * Built on first access, which happens in onViewCreated, so the presenter method references
     * are bound then rather than at construction; the same adapter instance is reattached if the
     * view is recreated.
     */
    private val adapterLazy = lazy { getDetailsAdapter() }
    private val adapter: DelegateAdapter<BaseListAdapter>
        get() = adapterLazy.value

    /**
     * OpenOrder opens the order screen for the given id; ArrivalDetails writes the time and
     * address into the panel, selects the process layout and expands the panel.
     */
    private fun onRouteDetailsAction(action: RouteDetailsAction) {
        when (action) {
            is RouteDetailsAction.OpenOrder -> {
                startActivity(OrderDetailsActivity.createRouteIntent(context, action.id))
            }
            is RouteDetailsAction.ArrivalDetails -> {
                requireView().findViewById<TextView>(ViewIds.resultProcessDateTime).text = action.dateTimeString
                requireView().findViewById<TextView>(ViewIds.routeDetailsProcessStartPointAddress).text =
                    action.address
                requireView().findViewById<ViewSwitcher>(ViewIds.arrivalProcessViewSwitcher).run {
                    // reset() hides all children and clears the first-animation state, then the
                    // process layout is picked by its index, so the panel shows that layout even
                    // after a result message was displayed before.
                    reset()
                    displayedChild = indexOfChild(
                        requireView().findViewById<LinearLayout>(
                            ViewIds.routeDetailsProcessLayout
                        )
                    )
                }
                requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).expand(true)
            }
        }
    }

    /**
     * Shared by showError and hideError: sets the icon and text, switches the panel to the result
     * layout and schedules the collapse 2500 ms later. Every call posts another task, and
     * collapsing the panel removes all pending ones.
     */
    private fun showResultMessage(iconRes: Int, message: String?) {
        requireView().findViewById<ImageView>(ViewIds.resultIcon).setImageResource(iconRes)
        requireView().findViewById<TextView>(ViewIds.resultMessage).text = message
        requireView().findViewById<ViewSwitcher>(ViewIds.arrivalProcessViewSwitcher).run {
            displayedChild = indexOfChild(
                requireView().findViewById<LinearLayout>(ViewIds.routeDetailsResultLayout)
            )
        }
        handler.postDelayed(hideBottomPanelTask, 2500)
    }

    /**
     * One delegate per item type; callbacks are presenter method references, except route point
     * clicks, which go to onRouteDetailsAction, and the manual assign row, which opens
     * ManualAssignActivity directly.
     */
    private fun getDetailsAdapter(): DelegateAdapter<BaseListAdapter> {
        return DelegateAdapter(
            createPriceHeaderAdapterDelegate(presenter::setExpanded, presenter::showDetails),
            rulesAdapterDelegate(),
            createSlotRulesAdapterDelegate(presenter::openUrl),
            routePointTitleAdapterDelegate(),
            routeEmptyMessageAdapterDelegate(),
            routePointAdapterDelegate(::onRouteDetailsAction),
            finishingTimeAdapterDelegate(),
            cancellationAdapterDelegate { presenter.showRouteDuration(it.value) },
            compositePayAdapterDelegate(),
            manualAssignOrderAdapterDelegate {
                ManualAssignActivity.start(requireContext())
            },
            separatorAdapterDelegate(),
            messageAdapterDelegate(),
            onboardingAdapterDelegate(presenter::openOnboarding),
            routeAddPointAdapterDelegate(presenter::requestLocation)
        )
    }

    /**
     * Ends a swipe refresh and reports the failed update with a short toast; the list already
     * shown is left as it is.
     */
    override fun showNoInternet() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshContainer).isRefreshing = false
        Toast.makeText(context, R.string.route_update_failed, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the arrival-at-start success icon and message through showResultMessage, after which
     * the panel collapses on its own.
     */
    override fun hideError() {
        val successMessage = resources.getString(
            br.delivery.R.string.route_details_arrival_at_start_success_msg
        )
        showResultMessage(
            br.delivery.R.drawable.route_details_arrival_at_start_point_success_img,
            successMessage
        )
    }

    /**
     * Confirmation dialog whose body comes from the caller; only the yes button carries an action,
     * which passes contractId to presenter.abandonContract.
     */
    override fun showDuration(body: String, contractId: Long) {
        val title = getString(R.string.route_cancel_dialog_title)
        val yes = resources.getString(R.string.yes)
        val yesButton = AlertButton(yes) { presenter.abandonContract(contractId) }
        val no = resources.getString(R.string.no)
        val noButton = AlertButton(no)
        showAlertDialog(title, body, yesButton, noButton)
    }

    override fun showDetails(details: TariffDetails) {
        FullTariffDetailsDialogFragment.show(childFragmentManager, details)
    }

    /**
     * Opens AddZensaRoActivity; nothing in this fragment waits for a result from it.
     */
    override fun showLocationLoading() {
        startActivity(Intent(requireContext(), AddZensaRoActivity::class.java))
    }

    /**
     * Stops the refresh spinner before showing a dialog with a single button that runs onOk.
     */
    override fun showErrorDialog(title: String, body: String, onOk: () -> Unit) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshContainer).isRefreshing = false
        showAlertDialog(title, body, AlertButton(getString(R.string.defaultPositiveButton), onOk))
    }

    /**
     * Starts OrdersActivity instead of showing an empty route; this fragment is not closed here.
     */
    override fun showEmpty() {
        OrdersActivity.start(requireContext(), true)
    }

    /**
     * Opens url in WebViewActivity, passing the help contracts title and the generic error string.
     */
    override fun openUrl(url: String) {
        WebViewActivity.start(
            requireContext(), url,
            getString(R.string.help_contracts_title),
            getString(R.string.error)
        )
    }

    /**
     * A null tag is passed, so this dialog cannot later be looked up by tag.
     */
    override fun showOnboarding(onboarding: Onboarding) {
        OnboardingDialogFragment.create(onboarding)
            .show(childFragmentManager, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.route_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshContainer)
            .setOnRefreshListener { presenter.refreshContract() }

        // Tapping the overlay collapses the panel.
        requireView().findViewById<View>(ViewIds.bottomPanelOverlay).setOnClickListener {
            requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).collapse(true)
        }

        val bottomPanel = requireView().findViewById<BottomPanel>(ViewIds.bottomPanel)
        // The overlay is visible whenever the panel is not collapsed. On collapse, the pending
        // delayed collapse is dropped, so a task posted earlier cannot fire after the panel has
        // been opened again.
        bottomPanel.onPositionChangedCallback = { position ->
            val background = requireView().findViewById<View>(ViewIds.bottomPanelOverlay)
            background.setVisible(position != BottomPanel.Position.COLLAPSED)
            if (position == BottomPanel.Position.COLLAPSED) {
                handler.removeCallbacks(hideBottomPanelTask)
            }
        }
        // Starts collapsed, so the panel and overlay appear only once an arrival action expands
        // them.
        bottomPanel.collapse(false)

        requireView().findViewById<Button>(ViewIds.manualAssignButton).setOnClickListener {
            presenter.requestManualAssign()
        }

        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).layoutManager =
            LinearLayoutManager(context)
        // Reading adapter here triggers its lazy creation.
        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).adapter = adapter
    }

    override fun onStop() {
        // Drops the pending collapse and runs it at once, so the panel is collapsed while the
        // fragment is stopped; the view still exists here because onDestroyView comes after
        // onStop.
        handler.removeCallbacks(hideBottomPanelTask)
        hideBottomPanelTask.run()
        super.onStop()
    }

    override fun showItems(items: List<BaseListAdapter>) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshContainer).isRefreshing = false
        // Replaces the whole list with the presenter's items; the spinner is stopped first, so a
        // refresh ends when its data arrives.
        adapter.setItems(items)
    }

    /**
     * Shows the failure icon with the given message; the panel then collapses on the same 2500 ms
     * delay as the success case.
     */
    override fun showError(message: String) {
        showResultMessage(
            br.delivery.R.drawable.route_details_arrival_at_start_point_failure_img,
            message
        )
    }
}
