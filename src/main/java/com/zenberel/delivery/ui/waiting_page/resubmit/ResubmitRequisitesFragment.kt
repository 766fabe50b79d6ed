/*
 * Shows the requisites that must be resubmitted, one child fragment per requisite, and lets the
 * user send them again. The presenter drives the screen through displayRequisites,
 * setSubmitButtonState and the two dialog methods, and the submit button calls presenter.submit.
 * Each child fragment lives in a FrameLayout made in code inside requisitesContainer, so the order
 * of those frames is the order on screen. DividerView children sit between the frames;
 * displayRequisites takes every divider out before it adds, removes or moves frames, and puts them
 * back afterwards. A global layout listener hides the submit area while the on-screen keyboard
 * covers much of the window.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.RequisiteType
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.waiting_page.BaseWaitingPageFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.PhotoRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment
import com.zenberel.utils.fadeIn
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.setIndeterminateTint

class ResubmitRequisitesFragment :
    BaseWaitingPageFragment<ResubmitRequisitesView, ResubmitRequisitesPresenter>(),
    ResubmitRequisitesView {

    companion object {
        fun create(): ResubmitRequisitesFragment {
            return ResubmitRequisitesFragment()
        }
    }

    /**
     * Plain view painted with the divider colour. Its type is what removeDividers looks for, and
     * addDividers gives it its 1dp height and 56dp left inset.
     */
    private class DividerView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {
        init {
            background = ColorDrawable(ContextCompat.getColor(context, R.color.divider))
        }
    }

    override val waitingPageState: WaitingPageState = WaitingPageState.RESUBMIT

    /**
     * Kept in a field so that onDestroyView removes the same listener instance that onViewCreated
     * registered.
     */
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onKeyboardVisibilityChanged() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.resubmit_requisites_fragment, container, false)
    }

    override fun onDestroyView() {
        // Runs before super, while requireView still returns the view whose observer got the
        // listener in onViewCreated.
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            presenter.submit()
        }

        requireView().findViewById<ProgressBar>(ViewIds.submitProgress).setIndeterminateTint(R.color.gray_55)

        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Child fragments kept by childFragmentManager, for example when the view is created
        // again, still carry their containerId, but the frames are made in code and are not part
        // of the inflated layout. A frame with that id is recreated for each of them, in
        // fragment-manager order, so each fragment has a place for its view.
        childFragmentManager.fragments.filterIsInstance<WaitingPageRequisiteFragment<*>>()
            .withIndex()
            .forEach { (index, fragment) ->
                addContainer(fragment.containerId, index)
            }
        // At this point the container holds frames only, which is what addDividers needs to
        // compute its positions.
        addDividers()
    }

    /**
     * PROGRESS swaps the button for the spinner and sets blockTouches on the root layout; ENABLED
     * and DISABLED show the button with the matching isEnabled, clear blockTouches and hide the
     * spinner.
     */
    override fun setSubmitButtonState(newState: ResubmitRequisitesView.SubmitButtonState) {
        when (newState) {
            ResubmitRequisitesView.SubmitButtonState.PROGRESS -> {
                requireView().findViewById<BaseLinearLayout>(ViewIds.rootLayout).blockTouches = true
                // INVISIBLE rather than GONE keeps the button's space in the layout. isEnabled is
                // left as it was.
                requireView().findViewById<Button>(ViewIds.submitButton).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.submitProgress).visibility = View.VISIBLE
            }
            ResubmitRequisitesView.SubmitButtonState.ENABLED -> {
                requireView().findViewById<BaseLinearLayout>(ViewIds.rootLayout).blockTouches = false
                requireView().findViewById<Button>(ViewIds.submitButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = true
                requireView().findViewById<ProgressBar>(ViewIds.submitProgress).visibility = View.GONE
            }
            ResubmitRequisitesView.SubmitButtonState.DISABLED -> {
                requireView().findViewById<BaseLinearLayout>(ViewIds.rootLayout).blockTouches = false
                requireView().findViewById<Button>(ViewIds.submitButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = false
                requireView().findViewById<ProgressBar>(ViewIds.submitProgress).visibility = View.GONE
            }
        }
    }

    override fun showSubmitSuccess() {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setMessage(R.string.waiting_page_resubmit_success)
                setPositiveButton(R.string.ok, null)
            }.build()
        ).show()
    }

    override fun showError(errorText: String) {
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(errorText)
                setPositiveButton(R.string.ok, null)
            }.build()
        ).show()
    }

    /**
     * Reconciles the shown fragments with newRequisites by key. Keys missing from the new list
     * lose their fragment and frame, keys already present keep their fragment and only have their
     * frame moved, and new keys get a fresh frame and fragment. Example: current [a, b, c], new
     * [c, a, d]. b is removed, which leaves frames a, c. c moves from index 1 to 0, a is already
     * at 1, and d gets a new frame at 2, giving c, a, d.
     */
    override fun displayRequisites(newRequisites: List<Requisite>) {
        // Fragments added by an earlier call are committed asynchronously; they are run first, so
        // a list that arrives again before they ran is not added a second time.
        childFragmentManager.executePendingTransactions()
        // Compared as whole lists, so the same requisites in another order, or any difference
        // under Requisite's equals, goes on to the update.
        val currentRequisites = childFragmentManager.fragments
            .mapNotNull { (it as? WaitingPageRequisiteFragment<*>)?.requisite }

        if (currentRequisites == newRequisites) {
            // no changes, nothing to do
            return
        }

        // Dividers come out first so that frame indexes match positions in newRequisites.
        removeDividers()

        // removing items
        currentRequisites.forEach { currentRequisite ->
            if (newRequisites.none { currentRequisite.key == it.key }) {
                removeRequisiteFragment(currentRequisite)
            }
        }

        // adding items
        newRequisites.withIndex().forEach { (index, requisite) ->
            placeRequisiteFragment(requisite, index) { containerId ->
                when (requisite.type) {
                    RequisiteType.TEXT -> WaitingPageTextRequisiteFragment.newInstance(
                        containerId,
                        requisite
                    )
                    RequisiteType.PHOTO -> PhotoRequisiteFragment.newInstance(containerId, requisite)
                    RequisiteType.FILE -> WaitingPageFileRequisiteFragment.newInstance(
                        containerId,
                        requisite
                    )
                    else -> {
                        // Any type other than TEXT, PHOTO and FILE throws, so no such requisite
                        // can be shown.
                        throw NotImplementedError("Unknown requisite type: ${requisite.type}")
                    }
                }
            }
        }

        addDividers()
    }

    /**
     * Creates a full-width, wrap-height frame with the given id and inserts it at index, which
     * shifts the later children by one. The frame is returned so callers can reposition it.
     */
    private fun addContainer(containerId: Int, index: Int): FrameLayout {
        val container = FrameLayout(requireContext()).apply {
            id = containerId
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).addView(container, index)
        return container
    }

    // Add dividers in between fragment containers
    private fun addDividers() {
        // Assumes the container holds frames only. For position p from 1 to childCount - 1, the
        // divider goes at (p - 1) + p, because each earlier divider has shifted the later frames
        // by one. Example with frames A, B, C: p = 1 inserts at 1, giving A | B C, and p = 2
        // inserts at 3, giving A | B | C. With zero or one frame nothing is added.
        requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).let { itemsContainer ->
            (1 until itemsContainer.childCount).forEachIndexed { index, position ->
                itemsContainer
                    .addView(
                        DividerView(requireContext()),
                        index + position,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            fragmentDpToPxInt(1)
                        ).apply {
                            leftMargin = fragmentDpToPxInt(56)
                        }
                    )
            }
        }
    }

    // In case fragment container already exists, just relocate it to the new slot,
    // if it creates one, place it to the slot
    private fun placeRequisiteFragment(
        requisite: Requisite,
        index: Int,
        factory: (Int) -> WaitingPageRequisiteFragment<*>
    ) {
        val currentFragment = (childFragmentManager.fragments)
            .firstOrNull { it is WaitingPageRequisiteFragment<*> && it.requisite.key == requisite.key } as? WaitingPageRequisiteFragment<*>
        // A new key gets a freshly generated id so that frame ids stay unique. The frame is
        // inserted at index before the transaction, so the fragment has a view to attach to.
        if (currentFragment == null) {
            // fragment doesn't exist, creating a new one!
            val containerId = ViewCompat.generateViewId()
            addContainer(containerId, index)
            childFragmentManager.beginTransaction().apply {
                add(containerId, factory(containerId), tag)
                commit()
            }
        } else {
            // fragment exists and wants to restore his view
            var view = (requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer)).findViewById<View>(currentFragment.containerId)
            // The frame is missing when the fragment outlived its view. It is then recreated at
            // index under the fragment's stored id, so the index check below finds nothing to
            // move.
            if (view == null) {
                view = addContainer(currentFragment.containerId, index)
            }
            val currentIndex = requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).indexOfChild(view)
            // Moving removes the frame and inserts it again at index. The frame itself moves, with
            // its child view.
            if (currentIndex != index) {
                requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).removeViewAt(currentIndex)
                requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).addView(view, index)
            }
        }
    }

    // fragment are added as one to one with root view container views
    private fun removeRequisiteFragment(requisite: Requisite) {
        // Does nothing when no fragment has this key.
        val currentFragment = (childFragmentManager.fragments)
            .firstOrNull { it is WaitingPageRequisiteFragment<*> && it.requisite.key == requisite.key } as? WaitingPageRequisiteFragment<*>
            ?: return
        val containerId = currentFragment.containerId
        // The fragment's removal is committed asynchronously, but its frame leaves the layout at
        // once, so the later indexes in displayRequisites already exclude it.
        childFragmentManager.beginTransaction().also {
            it.remove(currentFragment)
            it.commit()
        }

        (requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer)).let { container ->
            container.findViewById<View>(containerId)?.let { view ->
                container.removeView(view)
            }
        }
    }

    private fun removeDividers() {
        requireView().findViewById<LinearLayout>(ViewIds.requisitesContainer).let { itemsContainer ->
            ((itemsContainer.childCount) downTo 0 step 1).forEach { index ->
                val child = itemsContainer.getChildAt(index) ?: return@forEach
                if (child is DividerView) {
                    itemsContainer.removeViewAt(index)
                }
            }
        }
    }

    /**
     * Treats the part of the root view's height that lies outside the visible window frame as
     * keyboard height. Example: root 2400 px, visible frame from 80 to 1400, so 2400 - 1320 = 1080
     * px. That is above 200dp (600 px at density 3), so the submit area is hidden. If the frame
     * reaches 2320, the difference is 80 px and the area is faded in.
     */
    private fun onKeyboardVisibilityChanged() {
        // Returns early when the fragment has no view.
        val rootView = view ?: return
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        val keypadHeight = screenHeight - (r.bottom - r.top)
        if (keypadHeight > fragmentDpToPxInt(200)) {
            requireView().findViewById<FrameLayout>(ViewIds.submitButtonContainer).visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.submitButtonContainer).fadeIn()
        }
    }
}
