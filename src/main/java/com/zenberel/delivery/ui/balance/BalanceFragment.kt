/*
 * Shows one transactions page per balance in a ViewPager, with a horizontal row of buttons above
 * it, one per balance, and a total amount label. Button clicks and page changes go to the
 * presenter, which picks the active balance and calls back highlightBalance, scrollToBalance,
 * showTotalBalance and showTitle. Scroll deltas passed to onScrolled slide the button panel out of
 * view and back. Balances are read lazily from the fragment arguments, so the fragment must come
 * from create. With a single balance the buttons are never built and the panel stays hidden.
 */
package com.zenberel.delivery.ui.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.delivery.R
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import kotlinx.android.synthetic.main.balance_fragment.*
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.ProfileStatisticsBalanceScreen
import ru.mibetec.model.analytics.screens.Screen
import kotlin.math.abs

class BalanceFragment : BaseRoutingMvpFragment<BalanceView, BalancePresenter>(), BalanceView {
    override val screen: Screen = ProfileStatisticsBalanceScreen

    companion object Factory {
        private const val balancesExtraKey = "balances"

        fun create(balances: List<Balance>) = BalanceFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList, which is Serializable
                putSerializable(balancesExtraKey, ArrayList(balances))
            }
        }
    }

    /**
     * These buttons are built only when there is more than one balance. Each button's tag is its
     * Balance, which highlightBalance matches against.
     */
    private var typeButtons: List<Button>? = null
    /**
     * Holds the scroll summed in the current direction: positive means down, negative means up.
     */
    private var scrollOffset = 0
    /**
     * Tracks where the panel is, so each animation starts once per direction change and not on
     * every scroll event.
     */
    private var buttonsPanelState = ButtonsPanelState.EXPANDED
    private var pagerAdapter: PagerAdapter? = null
    /**
     * requireArguments throws if the fragment was not made by create.
     */
    private val balancesLazy = lazy { requireArguments().getSerializable(balancesExtraKey) as List<Balance> }
    val balances by balancesLazy
    /**
     * The panel moves only after the summed scroll passes this many pixels. It is resolved on
     * first use, when resources are available.
     */
    private val slideLimitLazy = lazy {
        resources.getDimensionPixelSize(R.dimen.space_huge)
    }

    /**
     * For example, with slideLimit 48, deltas +30 and +30 give an offset of 60, so an expanded
     * panel collapses. A later -10 resets the offset and brings it to -10, and the panel expands
     * only once the upward total passes -48.
     */
    fun onScrolled(dy: Int) {
        if (balances.size == 1) return // do not track scroll if only one tab

        // when user scrolls list in different direction, reset the offset
        if (scrollOffset * dy < 0) {
            scrollOffset = 0
        }
        scrollOffset += dy
        if (abs(scrollOffset) > slideLimit) {
            // if to hide, then hide. Otherwise show
            if (scrollOffset > 0 && buttonsPanelState == ButtonsPanelState.EXPANDED) {
                collapsePanel()
                buttonsPanelState = ButtonsPanelState.COLLAPSED
                // scroll down, panel is not collapsed
            }
            if (scrollOffset < 0 && buttonsPanelState == ButtonsPanelState.COLLAPSED) {
                expandPanel()
                buttonsPanelState = ButtonsPanelState.EXPANDED
                // scroll up, panel is not expanded
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.balance_fragment, container, false)

    override fun onDestroyView() {
        // Both are rebuilt in onViewCreated, but the buttons only when there is more than one
        // balance.
        pagerAdapter = null
        typeButtons = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityBar.setTitle(R.string.balance_activity_title)

        pagerAdapter = PagerAdapter(childFragmentManager).also {
            viewPager.apply {
                // Keeps up to five pages on each side of the current one alive, so switching
                // between nearby balances does not recreate their transaction lists.
                offscreenPageLimit = 5
                adapter = it
            }
        }
        // onScrolled and highlightBalance return early for a single balance, so typeButtons is
        // read only when it was built.
        if (balances.size > 1) {
            createTypeButtons()
        } else {
            // скрываем кнопки вообще
            buttonsPanel.isVisible = false
        }
    }

    /**
     * Recolours every button, marking the one whose tag equals balance. Then it scrolls the button
     * row so the selected button sits at least offsetValue from either edge. selectedButton is
     * forced non-null, so balance must be one of balances.
     */
    override fun highlightBalance(balance: Balance) {
        if (balances.size == 1) return // no action required

        var selectedButton: Button? = null
        typeButtons!!.forEach {
            if (it.tag == balance) {
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_inverse))
                it.setBackgroundResource(R.drawable.bg_gray_button)
                selectedButton = it
            } else {
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                it.setBackgroundResource(R.drawable.bg_inactive_button)
            }
        }

        with(selectedButton!!) {
            val offsetValue = this@BalanceFragment.resources.getDimensionPixelSize(R.dimen.screen_margin) * 4
            // scrolling logic
            val scrollView = this@BalanceFragment.buttonsScroll
            val currentScroll = scrollView.scrollX

            // With offsetValue 64, take a button at left 500 and width 100 in a 300-wide row:
            // maxLeft is 436 and maxRight is 364. A scroll of 450 moves to 436, and a scroll of
            // 300 moves to 364.
            val maxLeft = left - offsetValue
            val maxRight = left + width + offsetValue - scrollView.width

            if (currentScroll > maxLeft) {
                scrollView.smoothScrollTo(maxLeft, 0)
            } else if (currentScroll < maxRight) {
                scrollView.smoothScrollTo(maxRight, 0)
            }
        }
    }

    override fun scrollToBalance(balance: Balance) {
        // The page index matches the button order, because pages and buttons both follow balances.
        viewPager.setCurrentItem(balances.indexOf(balance), true)
    }

    override fun showTotalBalance(totalBalanceString: String) {
        balanceAmountTextView.text = totalBalanceString
    }

    override fun showTitle(title: String) {
        activityBar.setTitle(title)
    }

    /**
     * Inflates one button per balance, in list order. Only the first gets a left margin, and every
     * button gets a right margin, so the ends and the gaps are each one screen_margin wide.
     */
    private fun createTypeButtons() {
        val layoutInflater = LayoutInflater.from(context)
        typeButtons = ArrayList<Button>().also { buttonsList ->
            val buttonsContainer = buttonsLayout
            balances.forEachIndexed { index, balance ->
                layoutInflater.inflate(R.layout.balance_type_button, buttonsContainer, false)
                    .apply button@{
                        this@button.tag = balance
                        (this@button as Button).text = balance.name
                        this@button.setOnClickListener {
                            // The click only informs the presenter, which then calls
                            // highlightBalance and scrollToBalance.
                            presenter.onBalanceSelected(balance)
                        }
                        (this@button.layoutParams as LinearLayout.LayoutParams).apply {
                            if (index == 0)
                                leftMargin = this@BalanceFragment.resources.getDimensionPixelSize(R.dimen.screen_margin)
                            rightMargin = this@BalanceFragment.resources.getDimensionPixelSize(R.dimen.screen_margin)
                        }

                        buttonsContainer.addView(this@button)
                        buttonsList.add(this@button)
                    }
            }
        }
    }

    private fun collapsePanel() {
        buttonsPanel.animate().apply {
            duration = 300
            // Moves the panel down by its own height, out of its area; expandPanel returns it to
            // 0.
            translationY(buttonsPanel.height.toFloat())
            start()
        }
    }

    private fun expandPanel() {
        buttonsPanel.animate().apply {
            duration = 300
            translationY(0f)
            start()
        }
    }

    private val slideLimit by slideLimitLazy

    // behavior 1: only the current page's fragment is resumed
    private inner class PagerAdapter(fragmentManager: FragmentManager) :
        androidx.fragment.app.FragmentPagerAdapter(fragmentManager, 1) {
        /**
         * Pages map one to one to balances, in list order.
         */
        override fun getCount() = balances.size

        override fun getItem(position: Int): Fragment =
            TransactionsFragment.newInstanceForBalance(balances[position])

        @Suppress("DEPRECATION")
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // ViewPager can call this repeatedly for the same page, and the presenter's equality
            // check ignores those repeats. Each page must be a TransactionsFragment with a
            // non-null balance.
            presenter.onPageSelected((obj as TransactionsFragment).getBalance()!!)
            super.setPrimaryItem(container, position, obj)
        }
    }

    enum class ButtonsPanelState {
        COLLAPSED,
        EXPANDED
    }
}
