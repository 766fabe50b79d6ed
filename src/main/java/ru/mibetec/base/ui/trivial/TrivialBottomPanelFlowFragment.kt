/*
 * Hosts a nested navigation flow in a bottom panel over a scrim. create stores the root screen
 * factory in a shared map under the fragment's screenKey, initialScreenFactory reads it back, and
 * removeScreenFactory deletes it. Back presses and scrim taps go to the presenter, which asks this
 * view to collapse the panel; once a collapse animation ends, the presenter runs onDismissed and
 * dismisses.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.R
import com.github.terrakok.cicerone.Screen
import com.zenberel.utils.isEventInsideView
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.RetainableScreen
import ru.mibetec.base.ui.bottom_panel.BottomPanel

class TrivialBottomPanelFlowFragment :
        BaseMoxyBottomPanelFlowFragment<TrivialBottomPanelFlowPresenter>(),
        RetainableScreen<() -> Unit>,
        TrivialFlowView {

    companion object Factory {

        /**
         * Lives in the companion, so its entries outlive any one fragment instance; each entry
         * stays until removeScreenFactory removes it.
         */
        private val screenFactories = HashMap<String, () -> Screen>()

        fun create(createRootScreen: () -> Screen, onDismissed: () -> Unit): TrivialBottomPanelFlowFragment {
            return TrivialBottomPanelFlowFragment().also {
                screenFactories[it.screenKey] = createRootScreen
                it.setOnDismissed(onDismissed)
            }
        }

        private fun shouldInterceptTouch(
                fragment: TrivialBottomPanelFlowFragment,
                event: MotionEvent
        ): Boolean {
            return fragment.isTouchOverScrollable(event)
        }

        private fun expandBottomPanel(fragment: TrivialBottomPanelFlowFragment) {
            // The delayed post from onStart can run after the view is gone, and returning here
            // keeps requireView from throwing.
            if (fragment.view == null) return
            fragment.requireView().findViewById<BottomPanel>(R.id.bottomPanel).expand(true)
        }

        private fun onContainerClick(fragment: TrivialBottomPanelFlowFragment, view: View?) {
            fragment.presenter.handleCollapse()
        }
    }

    override fun finishFlow() {
        // The presenter learns of this only when the animation ends in COLLAPSED, through
        // onPositionChangeAnimationEndedCallback.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).collapse(true)
    }

    override val presenter: TrivialBottomPanelFlowPresenter by MoxyKtxDelegate(mvpDelegate, TrivialBottomPanelFlowPresenter::class.java.name + ".presenter") { presenterProvider.get() }
    /**
     * Read on first access, so the entry must still be in screenFactories then, or casting the
     * missing value throws.
     */
    val initialScreenFactory: () -> Screen by lazy { screenFactories[screenKey] as () -> Screen }

    override fun onBackPressed(): Boolean {
        presenter.handleBack()
        // Always consumed: the flow ends through the panel collapse, not through the host's back
        // handling.
        return true
    }

    override val containerId: Int = R.id.fragmentContainer

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trivial_bottom_panel_flow, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Expands 100 ms later on the main thread, and expandBottomPanel skips this if the view is
        // gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            expandBottomPanel(this)
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.scrim).setOnClickListener { v ->
            onContainerClick(this, v)
        }
        // Starts collapsed without animation, so the delayed expand from onStart moves the panel
        // in from there.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).collapse(false)
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).setMiddlePositionEnabled(false)
        // True only when the touch is over a RecyclerView or ScrollView inside fragmentContainer
        // that can still scroll up.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).canChildScrollUpCallback = { v, event ->
            shouldInterceptTouch(
                    this,
                    event
            )
        }

        requireView().findViewById<BottomPanel>(R.id.bottomPanel).onPositionChangeAnimationEndedCallback = {
            if (it == BottomPanel.Position.COLLAPSED) {
                presenter.onPanelCollapsed()
            }
        }
    }

    override fun removeScreenFactory() {
        super.removeScreenFactory()
        screenFactories.remove(screenKey)
    }

    /**
     * A finished flow drops both its root screen factory and its retained dismiss callback.
     */
    override fun onRetainedRelease() {
        // Both supertypes define onRetainedRelease, so each is called explicitly, with the base
        // fragment's version first.
        super<BaseMoxyBottomPanelFlowFragment>.onRetainedRelease()
        super<RetainableScreen>.onRetainedRelease()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun isTouchOverScrollable(event: MotionEvent): Boolean {
        val container = requireView().findViewById<FrameLayout>(R.id.fragmentContainer)

        val target = findScrollableTarget(container, event) ?: return false

        return canChildScrollUp(target, container)
    }

    private fun findScrollableTarget(root: View, event: MotionEvent): View? {
        var current: View = root
        // At each level, goes down into the lowest-index child containing the event and returns
        // the deepest such view, or null if root itself misses the event.
        while (event.isEventInsideView(current)) {
            if (current !is ViewGroup) return current

            val group: ViewGroup = current
            val child = (0 until group.childCount)
                    .asSequence()
                    .map { group.getChildAt(it) }
                    .firstOrNull { event.isEventInsideView(it) }

            if (child == null) return current
            current = child
        }
        return null
    }

    private fun canChildScrollUp(child: View, rootContainer: View): Boolean {
        var current: View? = child

        // Stops at the nearest RecyclerView or ScrollView above the target and checks direction
        // -1, which is up. An inner list at its top answers false even if an outer one could
        // scroll, and reaching rootContainer also answers false.
        while (current != null && current != rootContainer) {
            val parent = current.parent as? View

            when (current) {
                is RecyclerView -> return current.canScrollVertically(-1)
                is ScrollView -> return current.canScrollVertically(-1)
            }

            current = parent
        }

        return false
    }
}
