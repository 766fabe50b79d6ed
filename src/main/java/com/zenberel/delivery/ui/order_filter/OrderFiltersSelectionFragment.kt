/*
 * Shows order filters and a buyout amount entry inside a sliding bottom panel, as a dialog
 * fragment driven by a presenter. Every tap, key press and text change is passed to the presenter,
 * and the presenter calls this fragment's view methods to change visibility and text. The order of
 * calls matters: newInstance creates and shows the fragment, onViewCreated wires the listeners and
 * starts the panel collapsed, and onStart then expands it. Any collapse that finishes ends in
 * presenter.onCloseRequested. currencyFormatter must be assigned before onViewCreated, because the
 * amount watcher is built with it there and lateinit throws if it is unset.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenberel.delivery.ui.order_filter.list.OrderFiltersAdapter
import com.zenberel.utils.fadeIn
import com.zenberel.utils.isEventInsideView

import io.intercom.android.sdk.utilities.KeyboardUtils

import java.math.BigDecimal

import app.format.currency.CurrencyAmountWatcher
import br.delivery.R
import kotlinx.android.synthetic.main.order_filters_selection_fragment.*
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseMvpDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.fragmentDpToPxInt

/**
 * Implements its own view interface, so the presenter it is paired with calls back into this same
 * instance.
 */
class OrderFiltersSelectionFragment :
    BaseMvpDialogFragment<OrderFiltersSelectionView, OrderFiltersSelectionPresenter>(),
    OrderFiltersSelectionView {

    // region Public Properties
    lateinit var currencyFormatter: CurrencyFormatUtils

    /**
     * Read on first access from the arguments that newInstance stores under the same key.
     * requireArguments throws if the fragment was created without arguments, and a missing key
     * gives false.
     */
    val enableWorkingModeOnSuccess: Boolean
            by lazy { requireArguments().getBoolean("argument_enable_working_mode_on_success") }
    // endregion


    // region Private Properties
    private val adapter = OrderFiltersAdapter(
        onOrderFilterClicked = { presenter.onFilterItemClicked(it) },
        onBuyoutInputClicked = { presenter.onBuyoutPresetClicked(it) }
    )
    // endregion


    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.order_filters_selection_fragment, container, false)

    /**
     * The expand is posted 10 ms later, so it runs after the collapse(false) done in onViewCreated
     * and animates the panel open.
     */
    override fun onStart() {
        super.onStart()
        Handler(Looper.getMainLooper()).postDelayed({
            // The view may be destroyed before the delayed runnable runs, and touching bottomPanel
            // then would fail.
            if (view == null) return@postDelayed
            bottomPanel.expand(true)
        }, 10)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.setOnClickListener {
            presenter.onCancelClicked()
        }

        resetButton.setOnClickListener {
            presenter.onBackClicked()
        }
        applyButton.setOnClickListener {
            presenter.onSaveClicked()
        }

        // The panel starts collapsed without animation, so the first visible movement is the
        // delayed expand.
        bottomPanel.setMiddlePositionEnabled(false)
        bottomPanel.collapse(false)
        // Reports that a child can scroll up only when the touch is inside the list and the list
        // is not at its top. For example, a drag inside a list already showing its first row
        // yields false.
        bottomPanel.canChildScrollUpCallback = { _, event ->
            event.isEventInsideView(primaryFormRecyclerView) && primaryFormRecyclerView.canScrollVertically(-1)
        }
        // This fires after any animated collapse, whether from a user drag or from
        // showLoadingIndicator, so both end in the close request.
        bottomPanel.onPositionChangeAnimationEndedCallback = { position ->
            if (position == BottomPanel.Position.COLLAPSED) {
                presenter.onCloseRequested()
            }
        }
        retryButton.setOnClickListener {
            presenter.onRetryClicked()
        }

        primaryFormRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        primaryFormRecyclerView.adapter = adapter
        // With no item animator, rows replaced by setItems are rebound without change animations.
        primaryFormRecyclerView.itemAnimator = null
        // A clickable view consumes taps itself, so taps landing on it are not passed to views
        // behind it.
        divider.setClickable(true)

        sendButton.setOnClickListener {
            presenter.onBuyoutConfirmed()
        }
        // Only the key-down half of Enter confirms, so one press gives one confirmation from this
        // listener. Returning true consumes the key.
        buyoutInput.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                presenter.onBuyoutConfirmed()
                true
            } else {
                false
            }
        }
        // Search, Done, or a raw Enter key-down all confirm the amount. Any other action is left
        // to the default handling.
        buyoutInput.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (actionId == EditorInfo.IME_ACTION_DONE) ||
                (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                presenter.onBuyoutConfirmed()
                true
            } else {
                false
            }
        }
        // Each edit of the field, including edits made by setText in showError, goes through this
        // watcher to the presenter.
        buyoutInput.addTextChangedListener(
            CurrencyAmountWatcher(currencyFormatter) {
                presenter.onBuyoutAmountUpdated(it)
            }
        )
        navigateBackButton.setOnClickListener {
            presenter.onDismissRequested()
        }
    }

    /**
     * Returning true consumes the back press, and the presenter alone decides what follows.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }
    // endregion

    // region OrderFiltersSelectionView
    override fun showOrderFilters(data: List<BaseListAdapter>) {
        primaryFormRecyclerView.isVisible = true
        adapter.setItems(data)
    }

    override fun hideFilterGroups() {
        primaryFormRecyclerView.isGone = true
    }

    /**
     * Rebuilds the option row from scratch on each call. The cast requires buyout_amount_view to
     * have a BuyoutAmountView as its root.
     */
    override fun showFilterGroups(groups: List<BuyoutOption>) {
        val inflater = LayoutInflater.from(context)
        // Without this clear, a repeated call would add duplicate options next to the old ones.
        buyoutContainer.removeAllViews()

        groups.forEach { option ->
            val view = inflater.inflate(R.layout.buyout_amount_view, buyoutContainer, false)
            (view as BuyoutAmountView).apply {
                this.option = option
                setOnClickListener {
                    presenter.onBuyoutAmountTyped(option.amount)
                }
            }
            buyoutContainer.addView(view)
        }
    }

    /**
     * Draws the divider area into a bitmap first, then fades in the container holding that
     * snapshot.
     */
    override fun showDiscardDialog() {
        transitionView.setImageBitmap(captureLayoutBitmap())
        onboardingContainer.fadeIn()
    }

    override fun showDialog(message: String, buttonTitle: String) {
        errorView.isVisible = true
        errorText.text = message
        retryButton.text = buttonTitle
    }

    override fun showTitle(title: CharSequence) {
        header.isVisible = true
        sortTitle.text = title
    }

    override fun enableApplyButton() {
        header.isGone = true
    }

    override fun hideError() {
        divider.blockTouches = false
    }

    override fun hideErrorState() {
        errorView.isGone = true
    }

    /**
     * isInvisible keeps the apply button's layout space while it is hidden, unlike isGone.
     * hideEmptyState reverses both changes.
     */
    override fun showBuyoutInput() {
        emptyStateView.isVisible = true
        applyButton.isInvisible = true
    }

    override fun openBuyoutInput() {
        buyoutProgressView.isVisible = true
    }

    override fun showEmptyState() {
        buyoutProgressView.isGone = true
    }

    override fun hideEmptyState() {
        emptyStateView.isGone = true
        applyButton.isVisible = true
    }

    override fun resetFilters() {
        resetButton.isInvisible = true
    }

    override fun clearFilters() {
        resetButton.isVisible = true
    }

    override fun showFilterCounter() {
        applyButton.isVisible = true
    }

    override fun showCloseConfirmation() {
        applyButton.isGone = true
    }

    override fun showConfirmation() {
        sendButton.isVisible = true
    }

    override fun hideLoadingIndicator() {
        sendButton.isInvisible = true
    }

    /**
     * The animated collapse triggers onPositionChangeAnimationEndedCallback, which then requests a
     * close from the presenter.
     */
    override fun showLoadingIndicator() {
        bottomPanel.collapse(true)
    }

    /**
     * The negative button and a plain cancel both call onThermoboxDeclined, so dismissing the
     * alert counts as declining.
     */
    override fun showSummary(title: CharSequence, message: CharSequence, okText: CharSequence, cancelText: CharSequence) {
        val params = AlertBuilder().apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(okText) { _, _ -> presenter.onThermoboxConfirmed() }
            setNegativeButton(cancelText) { _, _ -> presenter.onThermoboxDeclined() }
            setOnCancelListener { presenter.onThermoboxDeclined() }
        }.build()
        AlertDialogView(requireContext(), params).show()
    }

    override fun showHint(hint: CharSequence) {
        buyoutError.text = hint
    }

    /**
     * Moves the cursor to the end of the new text. The emptiness check skips the move when there
     * is nothing to move past.
     */
    override fun showError(amountText: String) {
        buyoutInput.setText(amountText, TextView.BufferType.EDITABLE)
        buyoutInput.text?.run {
            if (isNotEmpty()) buyoutInput.setSelection(length)
        }
    }

    override fun showSubtitle(title: CharSequence) {
        navigateBackButton.text = title
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(buyoutInput)
    }

    /**
     * Focuses the buyout field first, so the soft keyboard opens for that field.
     */
    override fun disableApplyButton() {
        buyoutInput.requestFocus()
        val imm: InputMethodManager = buyoutInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * BigDecimal equality also compares scale, so an option of 10.00 is not selected for an amount
     * of 10.0. A null amount selects only an option whose amount is null.
     */
    override fun setBuyoutAmount(amount: BigDecimal?) {
        buyoutContainer.children.forEach {
            // Assumes every child was added by showFilterGroups as a BuyoutAmountView.
            val buyoutView = it as BuyoutAmountView
            buyoutView.isSelected = buyoutView.option.amount == amount
        }
    }

    override fun showBuyoutHint(hint: CharSequence) {
        applyButton.text = hint
    }

    override fun setButtonText(title: CharSequence) {
        sendButton.text = title
    }

    override fun showBuyoutError(error: CharSequence) {
        resetButton.text = error
    }

    /**
     * Paired with hideError, which sets the same flag back to false.
     */
    override fun showSortOptions() {
        divider.blockTouches = true
    }

    /**
     * Shows the text in an alert with one OK button. Its null listener means the button only
     * dismisses the alert.
     */
    override fun showToast(text: String) {
        val params = AlertBuilder().apply {
            setMessage(text)
            setPositiveButton(R.string.ok, null)
        }.build()
        AlertDialogView(requireContext(), params).show()
    }
    // endregion

    private fun captureLayoutBitmap(): Bitmap {
        // Sized to the divider's current layout, so this must run after layout, because a zero
        // width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(divider.width, divider.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = resources.getColor(R.color.gray_10)
        }
        // A grey rectangle with 16 dp rounded corners is painted first, so transparent parts of
        // the divider show grey, while the corners outside the rounding stay transparent.
        canvas.drawRoundRect(
            RectF(
                0f,
                0f,
                divider.width.toFloat(),
                divider.height.toFloat()
            ),
            fragmentDpToPxInt(16).toFloat(),
            fragmentDpToPxInt(16).toFloat(),
            paint
        )
        // The divider draws itself over the grey background at its own size, without being moved
        // or scaled.
        divider.draw(canvas)
        return bitmap
    }

    companion object {

        /**
         * Builds the fragment and shows it at once under the tag "filters_selection". show only
         * commits a transaction, so the caller can still set currencyFormatter on the returned
         * instance before the view is created.
         */
        @JvmStatic
        fun newInstance(
            fragmentManager: FragmentManager,
            enableWorkingModeOnSuccess: Boolean
        ): OrderFiltersSelectionFragment {
            return OrderFiltersSelectionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        "argument_enable_working_mode_on_success",
                        enableWorkingModeOnSuccess
                    )
                }
            }.also { it.show(fragmentManager, "filters_selection") }
        }
    }
}
