/*
 * Shows the details of one order batch: a map in a child fragment, a draggable bottom panel
 * holding a list of detail items, and a single action button at the bottom. The presenter drives
 * the screen through the view methods, and taps are passed back to it. Panel sizing happens in
 * layoutBottomPanel, which runs on every global layout of the root view. It sets the panel's
 * minimum and middle heights, and from them the map size and the list's bottom padding. Panel
 * moves and list scrolls update the map size and the elevation of the drag area and the action
 * container. A screen wake lock is taken in hideContent and let go in showError.
 */
package com.zenberel.delivery.ui.order_batch

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment
import com.zenberel.delivery.ui.order_batch.details.BatchDetailsAdapter
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.isEventInsideView

import kotlin.math.roundToInt

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.fragmentDpToPx
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.updatePaddings
import ru.mibetec.model.analytics.screens.OrderBatchDetailsScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class OrderBatchDetailsFragment : BaseRoutingMvpFragment<OrderBatchDetailsView, OrderBatchDetailsPresenter>(),
    OrderBatchDetailsView {

    /**
     * Packs the batch id and the optional list refresh id into the arguments; the two lazy
     * properties below read them back under the same keys.
     */
    companion object Factory {
        fun newInstance(orderBatchId: Long, orderBatchListRefreshId: String?) = OrderBatchDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("order_batch_id", orderBatchId)
                putString("order_batch_list_refresh_id", orderBatchListRefreshId)
            }
        }
    }

    /**
     * The `!!` fails only when the fragment has no arguments bundle; a bundle without the key
     * makes getLong return 0 instead.
     */
    val orderBatchId by lazy { arguments?.getLong("order_batch_id")!! }

    val orderBatchListRefreshId by lazy { arguments?.getString("order_batch_list_refresh_id") }

    /**
     * Item taps go straight to the presenter; the list is filled later through showItems.
     */
    private val adapter = BatchDetailsAdapter { presenter.onAddressClicked(it) }

    /**
     * Holds the dialog opened by showContentView until showEmptyState dismisses it and clears the
     * field. A second showContentView replaces the reference without dismissing the first dialog.
     */
    private var progressDialog: DProgressDialog? = null

    /**
     * Kept as a field so that onDestroyView can remove the same instance it added in
     * onViewCreated.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        layoutBottomPanel()
    }

    /**
     * Confirming this dialog calls onDeclineClick, which reports presenter.onAcceptClicked. The
     * negative button only closes the dialog.
     */
    override fun showPickupDetails(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        AlertDialogView(
            requireContext(), AlertBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton) { _, _ -> onDeclineClick() }
                .setNegativeButton(negativeButton, null)
                .build()
        )
            .show()
    }

    override fun showTitle(title: CharSequence) {
        requireView().findViewById<TextView>(ViewIds.titleView).text = title
    }

    override fun showOrder(order: Order) {
        this.requireContext().startActivity(OrderDetailsActivity.createBatchIntent(requireContext(), order.id))
    }

    override fun showDeliveryInfo(title: CharSequence, message: CharSequence) {
        AlertDialogView(
            requireContext(), AlertBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), null)
                .build()
        )
            .show()
    }

    override fun showItems(items: List<BaseListAdapter>) {
        adapter.items = items
    }

    /**
     * Opens a blocking progress dialog. The matching close is showEmptyState.
     */
    override fun showContentView() {
        progressDialog = DProgressDialog.showDialog(
            context,
            getString(R.string.please_wait),
            getString(R.string.message_sending)
        )
        progressDialog?.show()
    }

    override fun showEmptyState() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Shows the message in a dialog titled with the error string; OK only closes it.
     */
    override fun showCopiedMessage(message: String) {
        AlertDialogView(
            requireContext(), AlertBuilder()
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .build()
        )
            .show()
    }

    /**
     * Shows the container and sets the padding before choosing a button. The padding uses the
     * container height as it currently stands, and layoutBottomPanel applies it again after the
     * next layout pass. Only the button that matches the style stays visible, and it gets the
     * title, the click handler and the description; the description view is hidden when there is
     * nothing to show.
     */
    override fun setActionButton(button: OrderBatchDetailsActionButton) {
        requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.VISIBLE
        updateDetailsPadding()
        val buttonView = when (button.style) {
            OrderBatchDetailsActionButton.Style.PRIMARY -> {
                requireView().findViewById<Button>(ViewIds.primaryActionButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.dangerActionButton).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.primaryActionButton)
            }
            OrderBatchDetailsActionButton.Style.DANGER -> {
                requireView().findViewById<Button>(ViewIds.primaryActionButton).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.dangerActionButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.dangerActionButton)
            }
        }
        buttonView.text = button.title
        val descriptionView = requireView().findViewById<TextView>(ViewIds.actionDescriptionView)
        descriptionView.setTextOrHide(button.description)
        buttonView.setOnClickListener { onActionButtonClick(button, it) }
    }

    /**
     * Hides the whole action area; updateDetailsPadding then sees GONE and drops the list's bottom
     * padding to 0.
     */
    override fun showCompleteButton() {
        requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.GONE
        updateDetailsPadding()
    }

    /**
     * Both OK and cancelling the dialog finish the hosting activity, so the screen closes
     * whichever way the dialog is left.
     */
    override fun showMessage(message: String) {
        AlertDialogView(
            requireContext(), AlertBuilder()
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> closeScreen() }
                .setOnCancelListener { closeScreen() }
                .build()
        )
            .show()
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * The map fragment is added only once. commitNow makes it findable right away, so
     * updateMapHeight on the next line can already size it.
     */
    override fun showLoadingState() {
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility = View.VISIBLE
        if (childFragmentManager.findFragmentById(R.id.mapContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.mapContainer, OrderBatchDetailsMapFragment.newInstance(orderBatchId), "map")
                .commitNow()
        }
        updateMapHeight()
    }

    override val screen: Screen get() = OrderBatchDetailsScreen(orderBatchId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_batch_details_fragment, container, false)
    }

    /**
     * The listener is removed before super.onDestroyView, while requireView still returns the
     * view.
     */
    override fun onDestroyView() {
        requireView().findViewById<ConstraintLayout>(ViewIds.rootLayout).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener { onBackClick() }
        requireView().findViewById<TextView>(ViewIds.titleView).setOnClickListener { onTitleClick() }
        requireView().findViewById<FrameLayout>(ViewIds.footerButton).setOnClickListener { onFooterClick() }
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).canChildScrollUpCallback = { _, ev ->
            canChildScrollUp(ev)
        }
        // The middle height starts at 0 until layoutBottomPanel can compute it from measured
        // sizes.
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).middleHeight = 0
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).expand(false)
        // Every panel move resizes the map for the new position and updates the elevations.
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).onPositionChangedCallback = {
            syncMapHeight()
            onPanelScrolled()
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.rootLayout).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).adapter = adapter
        // List scrolling changes whether the list can scroll up or down, and that is what the
        // elevations depend on.
        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onPanelScrolled()
            }
        })
    }

    private fun onBackClick() {
        presenter.onCloseClicked()
    }

    private fun onTitleClick() {
        presenter.onCopyIdClicked()
    }

    private fun onFooterClick() {
        presenter.reload()
    }

    /**
     * The global layout callback can arrive when no view exists; the early return keeps
     * requireView from throwing. Minimum height is the drag area, plus the action container, plus
     * 72dp. Middle height sits halfway between the minimum and maximum. Example: drag area 40px,
     * container 120px and 72dp = 144px give a minimum of 304; with a maximum of 1600 the middle is
     * 304 + (1600 − 304) / 2 = 952.
     */
    private fun layoutBottomPanel() {
        view ?: return
        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).minHeight =
            requireView().findViewById<View>(ViewIds.dragArea).height +
            requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).height +
            fragmentDpToPxInt(72)

        requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).middleHeight =
            requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).minHeight +
            (requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).maxHeight - requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).minHeight) / 2

        // The new heights feed the map size and the list's bottom padding, so both are refreshed
        // after each layout.
        updateMapHeight()
        updateDetailsPadding()
    }

    /**
     * Swaps the footer's progress bar back to its icon; hideLoadingIndicator does the reverse.
     */
    override fun showContent() {
        requireView().findViewById<AppCompatImageView>(ViewIds.footerButtonIcon).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.footerButtonProgress).visibility = View.GONE
    }

    override fun hideLoadingIndicator() {
        requireView().findViewById<AppCompatImageView>(ViewIds.footerButtonIcon).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.footerButtonProgress).visibility = View.VISIBLE
    }

    /**
     * Takes the screen lock with a 30-minute timeout (30 × 60 × 1000 ms) unless it is already
     * held.
     */
    override fun hideContent() {
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(30 * 60 * 1000.toLong())
        }
    }

    override fun showSummary(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        AlertDialogView(
            requireContext(), AlertBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton) { _, _ -> onConfirmClick() }
                .setNegativeButton(negativeButton, null)
                .build()
        )
            .show()
    }

    /**
     * Releases the screen lock if it is held. Because the lock is not reference counted, one
     * release frees it no matter how often it was acquired.
     */
    override fun showError() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Replaces the router's fragment stack with the abandon screen for the given order.
     */
    override fun selectOrder(orderId: Long) {
        router.replaceFragmentStack(AbandonOrderBatchFragment.newInstance(orderId))
    }

    private fun syncMapHeight() {
        updateMapHeight()
    }

    private fun onPanelScrolled() {
        updateElevations()
    }

    /**
     * Its result is what the bottom panel receives from canChildScrollUpCallback for each touch
     * event.
     */
    private fun canChildScrollUp(ev: MotionEvent): Boolean {
        return shouldInterceptTouch(ev)
    }

    // Touches in the top zone of the list drag the panel; elsewhere the list keeps them while it can scroll up
    private fun shouldInterceptTouch(event: MotionEvent): Boolean {
        // Compares raw screen coordinates, so the list's top edge is also taken on screen.
        // Example: top 400 and a 72dp zone of 144px put rawY values 400 to 543 in the header.
        val rawY = event.rawY.roundToInt()
        val location = IntArray(2)

        requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).getLocationOnScreen(location)
        val top = location[1]
        val gestureZoneHeight = fragmentDpToPxInt(72)

        val isInFixedHeader = rawY in top until top + gestureZoneHeight
        val isEventInsideView = event.isEventInsideView(requireView().findViewById(ViewIds.detailsRecyclerView))

        if (isInFixedHeader) return false
        if (!isEventInsideView) return false

        // Inside the list and below the header, the result is simply whether the list can still
        // scroll toward its start.
        return requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(-1)
    }

    /**
     * Does nothing until showLoadingState has added the map fragment. The map gets the content
     * height and the panel height for the current position. In EXPANDED, and in any other
     * position, the map keeps its last size.
     */
    private fun updateMapHeight() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? OrderBatchDetailsMapFragment
            ?: return

        when {
            requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).position ==
                BottomPanel.Position.COLLAPSED -> mapFragment.setMapSize(
                    requireView().findViewById<ConstraintLayout>(ViewIds.contentLayout).height,
                    requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).minHeight
                )
            requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).position ==
                BottomPanel.Position.MIDDLE -> mapFragment.setMapSize(
                    requireView().findViewById<ConstraintLayout>(ViewIds.contentLayout).height,
                    requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).middleHeight
                )
        }
    }

    private fun updateElevations() {
        updateDragAreaElevation()
        updateBottomPanelElevation()
    }

    /**
     * The drag area rises to 16dp only while the list is scrolled away from its top, and returns
     * to 0 once the list reaches the top.
     */
    private fun updateDragAreaElevation() {
        val dragAreaMaxElevation = fragmentDpToPx(16f)
        val canScrollUp = requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(-1)

        if (!canScrollUp) {
            animateElevation(requireView().findViewById<View>(ViewIds.dragArea), 0f)
        } else {
            animateElevation(requireView().findViewById<View>(ViewIds.dragArea), dragAreaMaxElevation)
        }
    }

    /**
     * The base value is read from the bottom panel each time, and the result is applied to the
     * action container. The variable canScrollDown is true when the list can no longer scroll
     * down. The container keeps the panel's own elevation only when the panel is EXPANDED and the
     * list is at its end; in every other case it is raised by 16dp.
     */
    private fun updateBottomPanelElevation() {
        val bottomPanelOriginalElevation = requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).elevation
        val bottomPanelMaxElevation = bottomPanelOriginalElevation + fragmentDpToPx(16f)

        val canScrollDown = !requireView().findViewById<RecyclerView>(ViewIds.detailsRecyclerView).canScrollVertically(1)

        if (requireView().findViewById<BottomPanel>(ViewIds.bottomPanel).position != BottomPanel.Position.EXPANDED) {
            animateElevation(requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer), bottomPanelMaxElevation)
        } else {
            if (canScrollDown) {
                animateElevation(requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer), bottomPanelOriginalElevation)
            } else {
                animateElevation(requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer), bottomPanelMaxElevation)
            }
        }
    }

    /**
     * The bottom padding equals the action container's height, so the last list items stay visible
     * above the buttons.
     */
    private fun updateDetailsPadding() {
        if (requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(ViewIds.detailsContainer).updatePaddings(bottom = requireView().findViewById<LinearLayout>(ViewIds.actionButtonContainer).height)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.detailsContainer).updatePaddings(bottom = 0)
        }
    }

    /**
     * Does nothing when the value is already reached. The ViewPropertyAnimator changes no property
     * of its own here; the update listener blends from the starting elevation to the target over
     * 300ms.
     */
    private fun animateElevation(target: View, value: Float) {
        val old = target.elevation
        if (old == value) return

        target.clearAnimation()
        target.animate()
            .setDuration(300)
            .setUpdateListener { applyElevationFraction(target, old, value, it) }
            .start()
    }

    /**
     * Linear blend. Example: going from 0 to 32 at fraction 0.25 gives an elevation of 8.
     */
    private fun applyElevationFraction(target: View, old: Float, newValue: Float, animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        target.elevation = old + (newValue - old) * fraction
    }

    /**
     * Hands the whole button model to the presenter; the clicked view is not used.
     */
    private fun onActionButtonClick(button: OrderBatchDetailsActionButton, view: View) {
        presenter.onActionClicked(button)
    }

    private fun onDeclineClick() {
        presenter.onAcceptClicked()
    }

    private fun onConfirmClick() {
        presenter.onOpenBatchClicked()
    }

    /**
     * Created on first use from the fragment's context. Turning off reference counting means that
     * repeated acquires in hideContent are undone by one release in showError.
     */
    private val screenWakeLock by lazy {
        (requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "activeOrderBatch:screen"
            )
            .apply { setReferenceCounted(false) }
    }
}
