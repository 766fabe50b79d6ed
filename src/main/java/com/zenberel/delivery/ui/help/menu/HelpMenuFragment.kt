/*
 * Shows the help menu as a swipe-to-refresh list with a title bar and an error text, and lets
 * HelpMenuPresenter drive it through the HelpMenuView callbacks. The help type is stored as a
 * serializable argument by newInstance and read back through helpType; the presenter factory
 * passes it on to the presenter. Row taps go to the presenter, which rebuilds the rows and hands
 * them back through showItems. The navigation callbacks start other activities or push an article
 * fragment through the router. Every view lookup uses requireView, so these callbacks may only be
 * called while the fragment's view exists.
 */
package com.zenberel.delivery.ui.help.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.about.AboutActivity
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import com.zenberel.delivery.ui.messages.NewMessageActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity
import com.zenberel.delivery.ui.help.menu.list.HelpMenuAdapter
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import ru.mibetec.model.analytics.screens.HelpMenuScreen
import ru.mibetec.model.analytics.screens.Screen

class HelpMenuFragment : BaseRoutingMvpFragment<HelpMenuView, HelpMenuPresenter>(), HelpMenuView {

    companion object HelpMenuFragmentFactory {

        /**
         * The "args.type" key must match the one helpType reads, or reading the type fails.
         */
        fun newInstance(type: HelpType): HelpMenuFragment {
            return HelpMenuFragment().withSerializableArgument("args.type", type)
        }
    }

    override val screen: Screen
        get() = HelpMenuScreen

    /**
     * requireArguments throws if the fragment was built without arguments, for example through the
     * plain constructor instead of newInstance.
     */
    val helpType: HelpType
        get() = requireArguments().getSerializable("args.type") as HelpType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.help_fragment, container, false)

    /**
     * The three callbacks send section taps to toggleExpanded, article taps to onArticleClicked
     * and extra-row taps to handleExtra. presenter is only read when a row is tapped, not when
     * this field is initialized.
     */
    private val adapter: HelpMenuAdapter = HelpMenuAdapter(
        { presenter.toggleExpanded(it) },
        { presenter.onArticleClicked(it) },
        { presenter.handleExtra(it) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a fragment field, so a recreated view gets the same adapter instance and
        // the rows it already holds.
        with(requireView().findViewById<RecyclerView>(ViewIds.recyclerView)) {
            layoutManager = LinearLayoutManager(this@HelpMenuFragment.context)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            // The qualified this@HelpMenuFragment is needed because inside with(...) a bare
            // adapter refers to the RecyclerView's own property.
            adapter = this@HelpMenuFragment.adapter
        }
        // The spinner started by the pull is stopped by hideLoading, which the presenter calls
        // when the reload finishes, whether it succeeds or fails.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener {
            presenter.refresh()
        }
    }

    /**
     * Called after logout. finishAffinity closes this activity and the ones below it in the task,
     * so going back from OrdersActivity does not return to help.
     */
    override fun navigateToOrders() {
        with(requireActivity()) {
            val intent = Intent(this, OrdersActivity::class.java)
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            startActivity(intent)
            finishAffinity()
        }
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The "is_report" flag opens NewMessageActivity as a report, not as a regular message.
     */
    override fun openReport() {
        val intent = Intent(requireContext(), NewMessageActivity::class.java).apply {
            putExtra("is_report", true)
        }
        startActivity(intent)
    }

    override fun showAlert(errorMessage: String) {
        showAlertDialog(this, message = errorMessage)
    }

    override fun openTestUtils() {
        TestUtilsActivity.start(requireContext())
    }

    override fun showItems(viewItems: List<BaseListAdapter>) {
        adapter.setItems(viewItems)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<ActivityBar>(ViewIds.activityBar).setTitle(title)
    }

    override fun hideErrorText() {
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.GONE
    }

    /**
     * The article is pushed onto this fragment's router stack, so back returns to the menu.
     */
    override fun openHelpArticle(name: String, url: String) {
        val f = HelpInstructionFragment.create(name, url)
        router.pushFragment(f)
    }

    override fun openAbout() {
        val intent = Intent(requireContext(), AboutActivity::class.java)
        startActivity(intent)
    }

    /**
     * The presenter hides this text again each time it rebuilds the list.
     */
    override fun showErrorText(errorMessage: String) {
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.errorTextView).text = errorMessage
    }

    /**
     * Only the OK button has a listener: it records LogoutEvent and then calls presenter.logout,
     * which logs out and navigates to orders. Cancel just closes the dialog.
     */
    override fun showLogoutDialog() {
        val title = getString(R.string.logout_dialog_title)
        val message = getString(R.string.logout_dialog_message)
        val okButton =
            AlertButton(
                text = getString(R.string.logout_button),
                listener = { _, _ ->
                    Analytics.trackEvent(LogoutEvent)
                    presenter.logout()
                },
            )
        val cancelButton =
            AlertButton(
                text = getString(R.string.cancel),
            )

        showAlertDialog(this, title, message, okButton, cancelButton)
    }
}
