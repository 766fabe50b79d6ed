/*
 * Shows onboarding as a full-screen dialog. A pager holds one fragment per screen: regular,
 * full-screen image or video. The presenter drives the dialog through the OnboardingView
 * callbacks. It is attached in onStart and detached in onStop, so those callbacks are only valid
 * in between. The pager reports each page it selects back to the presenter and to the page
 * indicator. The presenter then chooses buttons, hints and the video background, or closes the
 * dialog and opens another screen.
 */
package com.zenberel.delivery.ui.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.model.onboarding.local.OnboardingScreenType
import com.zenberel.utils.MyViewPager
import com.zenberel.delivery.ui.onboarding.fragment.VideoScreenFragment
import com.zenberel.delivery.ui.onboarding.regular.RegularScreenFragment
import com.zenberel.delivery.ui.onboarding.step.OnboardingFullscreenImageFragment
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.utils.PageControl
import com.zenberel.utils.fadeIn
import com.zenberel.utils.fadeOut
import javax.inject.Inject
import ru.mibetec.base.utils.openUrl
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OnboardingScreenAnalytics

class OnboardingDialogFragment : dagger.android.support.DaggerAppCompatDialogFragment(), OnboardingView {
    companion object {
        /**
         * Puts the Onboarding in the arguments so it comes back after recreation. Build the dialog
         * only through this method, because the onboarding property requires that argument.
         */
        @JvmStatic
        fun create(onboarding: Onboarding) = OnboardingDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("onboarding", onboarding)
            }
        }
    }

    /**
     * Read lazily from the arguments on first use. A missing or wrong-typed argument makes the !!
     * throw.
     */
    val onboarding: Onboarding by lazy { requireArguments().getParcelable<Onboarding>("onboarding")!! }

    /**
     * Built once by showScreens and cleared in onDestroyView, so it never outlives the pager it
     * feeds.
     */
    private var adapter: OnboardingPagerAdapter? = null

    @Inject lateinit var presenter: OnboardingPresenter

    /**
     * Wired to the done button in onViewCreated, despite its name.
     */
    private fun onBackgroundClick(view: View) {
        presenter.finish()
    }

    private fun setupKeyListener() {
        val rootView: View = requireView()
        // The root must be focusable and hold focus to get key events, or the back key would never
        // reach onKeyPressed.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener { v, keyCode, event -> onKeyPressed(v, keyCode, event) }
    }

    private fun onKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed on both key down and key up, so finishIfLastSkipped may run twice for
        // one press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.finishIfLastSkipped()
            return true
        }
        return false
    }

    override fun showVideoLayout() {
        val videoContainer = requireView().findViewById<View>(ViewIds.blackBackground)
        videoContainer.fadeIn()
    }

    /**
     * Finds the target page by looking up the screen in the adapter's list with equals. If the
     * screen is missing, indexOf returns -1. Requires showScreens to have run, or adapter!!
     * throws. The page is only moved when it differs, so setPrimaryItem does not fire again for
     * the page already shown.
     */
    override fun showScreen(screen: OnboardingScreen) {
        val viewPager = requireView().findViewById<MyViewPager>(ViewIds.viewPager)
        val currentPosition = viewPager.currentItem
        val newPosition = adapter!!.getScreens().indexOf(screen)
        if (currentPosition != newPosition) {
            viewPager.setCurrentItem(newPosition, true)
        }
    }

    override fun showCompleteDialog() {
        val context: Context = requireContext()
        TimeslotsActivity.start(context)
    }

    override fun showDoneButton() {
        requireView().findViewById<FrameLayout>(ViewIds.doneButton).visibility = View.VISIBLE
    }

    override fun showSkipped() {
        // CLEAR_TOP with NEW_TASK goes to an existing OrdersActivity in the task, finishing the
        // activities above it, and opens the available-orders page.
        val intent = Intent(context, OrdersActivity::class.java)
        intent.putExtra("page", OrdersActivity.PageType.AVAILABLE_ORDERS)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun showNextButton() {
        // INVISIBLE rather than GONE, so the button keeps its layout space and nothing shifts when
        // it is shown again.
        requireView().findViewById<FrameLayout>(ViewIds.doneButton).visibility = View.INVISIBLE
    }

    /**
     * While the video hint shows, swiping is off and the page dots give way to the hint text.
     * refreshProgress undoes all three steps.
     */
    override fun showVideoHint() {
        requireView().findViewById<MyViewPager>(ViewIds.viewPager).setPagingEnabled(false)
        requireView().findViewById<PageControl>(ViewIds.pageControl).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.hintText).visibility = View.VISIBLE
    }

    override fun close() {
        dismiss()
    }

    override fun openLink(url: String) {
        requireContext().openUrl(url)
    }

    override fun showImageLayout() {
        val videoContainer = requireView().findViewById<View>(ViewIds.blackBackground)
        videoContainer.fadeOut()
    }

    override fun refreshProgress() {
        requireView().findViewById<MyViewPager>(ViewIds.viewPager).setPagingEnabled(true)
        requireView().findViewById<PageControl>(ViewIds.pageControl).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.hintText).visibility = View.INVISIBLE
    }

    override fun showScreens(screens: List<OnboardingScreen>) {
        // Only the first call builds the adapter. Later calls with a new list are ignored until
        // onDestroyView clears it. The indicator gets the page count here, so it matches the
        // adapter.
        if (adapter == null) {
            val tmpAdapter = OnboardingPagerAdapter(childFragmentManager, screens)
            adapter = tmpAdapter
            requireView().findViewById<MyViewPager>(ViewIds.viewPager).adapter = tmpAdapter
            requireView().findViewById<PageControl>(ViewIds.pageControl).pagesCount = screens.size
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.onboarding_dialog_fragment, container)
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so a recreated view builds a fresh adapter on its new
        // pager in showScreens.
        adapter = null
        super.onDestroyView()
    }

    // Behavior 1: only the current page is resumed
    private inner class OnboardingPagerAdapter(
        fragmentManager: FragmentManager,
        private val screens: List<OnboardingScreen>
    ) : androidx.fragment.app.FragmentPagerAdapter(fragmentManager, 1) {

        /**
         * Used by showScreen to map a screen to its page index.
         */
        fun getScreens() = screens

        override fun getCount(): Int = screens.size

        /**
         * Each page's fragment type comes from the screen's type. The when covers all three types,
         * so every screen gets a fragment.
         */
        override fun getItem(position: Int): Fragment = screens[position].let {
            when (it.type) {
                OnboardingScreenType.REGULAR ->
                    RegularScreenFragment.newInstance(it)
                OnboardingScreenType.FULLSCREEN_IMAGE ->
                    OnboardingFullscreenImageFragment.create(it)
                OnboardingScreenType.VIDEO ->
                    VideoScreenFragment.newInstance(it)
            }
        }

        /**
         * Called for the page the pager treats as current, and can run again for the same page.
         * The presenter and the indicator are updated every time, not just on change.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            presenter.selectScreen(screens[position])

            requireView().findViewById<PageControl>(ViewIds.pageControl).selectedPage = position
        }

    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen and clears its default background, so the
        // fragment's own layout draws everything.
        getDialog()?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Attached only now, after the dialog is set up. Every callback above needs an attached
        // presenter.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps up to five pages on each side of the current one alive, so pages are not rebuilt
        // while swiping back and forth.
        requireView().findViewById<MyViewPager>(ViewIds.viewPager).offscreenPageLimit = 5

        requireView().findViewById<FrameLayout>(ViewIds.doneButton).setOnClickListener(::onBackgroundClick)

        setupKeyListener()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(OnboardingScreenAnalytics)
    }
}
