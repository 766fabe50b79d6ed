/*
 * Shows the abandon screen for one order batch: instructions, a selectable list of abandon reasons
 * and an abandon button, all driven by AbandonOrderBatchPresenter through AbandonOrderBatchView.
 * The batch id travels in the arguments bundle built by newInstance and is read lazily when the
 * presenter factory asks for it. Reason taps and the retry and abandon buttons are forwarded to
 * the presenter. The presenter answers by switching between the content, error and loading panels,
 * swapping the abandon button for its progress bar, or showing alert dialogs. Closing the screen
 * finishes the whole hosting activity.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.order_batch.abandon.reason.AbandonReasonAdapter
import com.zenberel.utils.ButtonPlus
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class AbandonOrderBatchFragment : BaseRoutingMvpFragment<AbandonOrderBatchView, AbandonOrderBatchPresenter>(),
    AbandonOrderBatchView {

    companion object Factory {
        /**
         * Use this to create the fragment, because orderBatchId can only be read from arguments
         * set here.
         */
        fun newInstance(
            orderBatchId: Long,
        ): AbandonOrderBatchFragment {
            return AbandonOrderBatchFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one orderBatchId reads; Bundle.getLong casts the
                    // stored value back to a long.
                    putSerializable("order_batch_id", orderBatchId)
                }
            }
        }
    }

    override val screen: Screen
        get() = OtherScreen

    /**
     * Read once on first access and then cached. arguments!! throws if the fragment has no
     * arguments, and getLong yields 0 if the key is missing.
     */
    val orderBatchId: Long by lazy {
        arguments!!.getLong("order_batch_id")
    }

    /**
     * The tapped reason's id goes to the presenter. The presenter stores the choice and re-sends
     * the whole item list with the new selection marked.
     */
    private val adapter = AbandonReasonAdapter {
        presenter.selectReason(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(br.delivery.R.layout.abandon_order_batch_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same RecyclerView is looked up three times: to set a vertical layout, to attach the
        // adapter and to clear the animator.
        view.findViewById<RecyclerView>(ViewIds.reasonsRecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(ViewIds.reasonsRecyclerView).adapter = adapter
        // Disable item change animation
        view.findViewById<RecyclerView>(ViewIds.reasonsRecyclerView).itemAnimator = null
        view.findViewById<Button>(ViewIds.retryButton).setOnClickListener {
            presenter.retryLoadReasons()
        }
        view.findViewById<ButtonPlus>(ViewIds.abandonButton).setOnClickListener {
            presenter.submitAbandon()
        }
    }

    /**
     * This method, showItems and showLoadingError each set all three panels, so exactly one of
     * content, error and loading is visible after any of them.
     */
    override fun showLoadingState() {
        requireView().findViewById<LinearLayout>(ViewIds.contentLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.VISIBLE
    }

    override fun showItems(items: List<BaseListAdapter>) {
        requireView().findViewById<LinearLayout>(ViewIds.contentLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE
        // Replaces the whole list; the presenter sends every reason again on each selection
        // change.
        adapter.items = items
    }

    /**
     * The retry button shown here calls retryLoadReasons, which reloads and switches back to the
     * loading panel.
     */
    override fun showLoadingError(errorMessage: String, retryButtonTitle: String) {
        requireView().findViewById<LinearLayout>(ViewIds.contentLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.loadingProgressBar).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.errorMessageTextView).text = errorMessage
        requireView().findViewById<Button>(ViewIds.retryButton).text = retryButtonTitle
    }

    /**
     * Closing this alert by OK or by cancelling asks the presenter to close, which ends in
     * closeScreen.
     */
    override fun showAbandonComplete(message: String) {
        showAlert(message) {
            presenter.closeAfterAbandon()
        }
    }

    override fun showGenericErrorDialog(errorMessage: String) {
        showAlert(errorMessage)
    }

    override fun showErrorDialog(errorMessage: String) {
        showAlert(errorMessage)
    }

    /**
     * onClose defaults to doing nothing, so error alerts only dismiss. The OK button and the
     * cancel listener both call onClose, so either way of leaving a success alert runs the
     * callback.
     */
    private fun showAlert(message: String, onClose: () -> Unit = {}) {
        val param = AlertBuilder().apply {
            setMessage(message)
            setPositiveButton(R.string.ok) { _, _ -> onClose() }
            setOnCancelListener { onClose() }
        }.build()

        AlertDialogView(requireContext(), param).show()
    }

    /**
     * This method and showAbandonProgress always toggle the button and its progress bar in
     * opposite directions. INVISIBLE keeps each view's space in the layout.
     */
    override fun hideAbandonProgress() {
        requireView().findViewById<ButtonPlus>(ViewIds.abandonButton).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.abandonProgressBar).visibility = View.INVISIBLE
    }

    override fun showAbandonProgress() {
        requireView().findViewById<ButtonPlus>(ViewIds.abandonButton).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.abandonProgressBar).visibility = View.VISIBLE
    }

    override fun setAbandonButtonTitle(title: String) {
        requireView().findViewById<ButtonPlus>(ViewIds.abandonButton).text = title
    }

    override fun setScreenTitle(screenTitle: String) {
        requireView().findViewById<ActivityBar>(ViewIds.activityBar).setTitle(screenTitle)
    }

    /**
     * Finishes the hosting activity, not only this fragment.
     */
    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun setInstructions(title: String, description: String) {
        requireView().findViewById<TextView>(ViewIds.instructionsTitleTextView).text = title
        requireView().findViewById<TextView>(ViewIds.instructionsDescriptionTextView).text = description
    }
}
