/*
 * Shows the timeslot calendar as a list of week rows and switches between the loading, list and
 * empty-message states as the presenter calls the TimeslotsCalendarView methods. A day tap goes to
 * the presenter, which answers through showSelectedDay. Refreshes are requested from
 * setUserVisibleHint and held back until the fragment is attached. Presenter state is saved and
 * restored through the instance state bundle. View references are dropped in onDestroyView, so a
 * recreated view scrolls to the given day again.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.delivery.R

import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.orders.PageTypeProvider
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.timeslots.calendar.model.WeekItem
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment

import javax.inject.Inject

import org.joda.time.LocalDate

import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.visible
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.TimeSlotsTimetableOpened
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsTimetableScreen

import app.appconfig.AppConfigRepository

class TimeslotsCalendarFragment : BaseRoutingMvpFragment<TimeslotsCalendarView, TimeslotsCalendarPresenter>(),
        TimeslotsCalendarView, PageTypeProvider {

    @Inject lateinit var appConfigRepository: AppConfigRepository

    /**
     * Created in onViewCreated and nulled in onDestroyView; showWeeks assumes a view exists when
     * it asserts this is non-null.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Makes showWeeks scroll only for the first list shown on each created view, so later
     * refreshes keep the user's scroll position.
     */
    private var initialScrollDone: Boolean = false
    /**
     * Holds the help toolbar button that is currently added, so setRefreshing can remove it before
     * adding another.
     */
    private var helpButton: View? = null
    private val dayAdapter = DayAdapter {
        presenter.onDaySelected(it)
    }
    /**
     * The key check is needed because Bundle.getLong returns 0 for a missing key. newInstance
     * stores the key only for a non-null id, so a missing id yields null here rather than 0.
     */
    val initialTimeslotId: Long? by lazy {
        if (arguments?.containsKey(TIMESLOT_ID) == true) {
            arguments?.getLong(TIMESLOT_ID)
        } else {
            null
        }
    }

    // Actions requested before the fragment is attached, run on attach
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * setUserVisibleHint can be called before the fragment has a context, so in that case the
     * action is queued and run later by onAttach.
     */
    private fun runWhenAttached(action: () -> Unit) {
        if (context != null) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    private fun onHelpClicked(view: View) {
        HelpActivity.open(requireContext(), HelpEvents.Source.ORDERS, HelpType.CONTRACTS)
    }

    override fun showToast(errorText: String) {
        AlertBuilder(requireContext())
            .setMessage(errorText)
            .build()
            .show(requireContext())
    }

    override fun showSelectedDay(day: LocalDate) {
        // Inside TimeslotsActivity the day list is pushed onto this router's stack; from any other
        // host a new TimeslotsActivity is started for that day.
        if (activity is TimeslotsActivity) {
            val fragment = TimeslotsListFragment.newInstance(day)
            router.pushFragment(fragment, fragment::class.simpleName)
        } else {
            TimeslotsActivity.startForDay(requireContext(), day)
        }
    }

    override fun openCashlessSettings() {
        SelfEmployedActivity.start(requireContext())
    }

    override fun getPageType(): OrdersActivity.PageType {
        return OrdersActivity.PageType.TIMESLOTS
    }

    override fun openOrders() {
        // Hosts other than these two activities ignore the request.
        when (val activity = requireActivity()) {
            is TimeslotsActivity -> {
                activity.onBackPressed()
            }
            is OrdersActivity -> {
                activity.selectAvailableTab()
            }
        }
    }

    override fun showTimeslotDetails(arg: TimeslotDetailsArg) {
        router.pushFragment(TimeslotDetailsFragment.newInstance(arg))
    }

    override fun showWeeks(items: List<WeekItem>, dayOfWeek: Int) {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
        requireView().findViewById<TimeslotsEmptyMessageView>(ViewIds.emptyMessageView).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.messageTextView).visibility = View.GONE
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.GONE
        dayAdapter.submitDays(items)
        // For example, a dayOfWeek of 3 scrolls the row at adapter position 3 to 12 dp below the
        // top, once per created view.
        if (!initialScrollDone) {
            initialScrollDone = true
            layoutManager!!.scrollToPositionWithOffset(dayOfWeek, fragmentDpToPxInt(12))
        }
    }

    override val screen: Screen get() {
        return TimeSlotsTimetableScreen
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs the refresh requests queued by runWhenAttached, then empties the queue so they do
        // not run again on a later attach.
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The opened event is tracked only on a fresh creation, not when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            Analytics.trackEvent(TimeSlotsTimetableOpened)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.timeslots_calendar_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutManager = null
        // Reset so that the next view created for this fragment scrolls to the initial day again.
        initialScrollDone = false
        helpButton = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Presenter state is restored before the views are wired, from the same bundle that
        // onSaveInstanceState wrote.
        savedInstanceState?.let { presenter.restoreState(it) }
        requireView().findViewById<ActivityBar>(ViewIds.activityBar).apply {
            setTitle(R.string.timeslots_calendar_title)
            // The activity bar is shown unless the arguments explicitly hold false for this key.
            visible(requireArguments().getBoolean(IS_ACTIVITY_BAR, true))
        }
        layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = dayAdapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            SpaceItemDecorator(SpaceItemDecorator.Side.TOP, fragmentDpToPxInt(12)).apply {
                // The 12 dp top spacing is restricted to position 0.
                allowedPositions = setOf(0)
            }
        )
        requireView().findViewById<TimeslotsEmptyMessageView>(ViewIds.emptyMessageView).onActionButtonClicked = {
            presenter.onEmptyActionClicked(it)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Any existing help button is removed first, so repeated calls never leave more than one.
        // A new one is added only when refreshing is true.
        helpButton?.let { requireView().findViewById<ActivityBar>(ViewIds.activityBar)!!.removeView(it) }
        helpButton = null
        if (refreshing) {
            helpButton = requireView().findViewById<ActivityBar>(ViewIds.activityBar)!!.addToolbarButton(R.drawable.ic_help, R.color.gray_primary) {
                onHelpClicked(it)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        runWhenAttached {
            presenter.onRefreshRequested(isVisibleToUser)
        }
    }

    override fun showLoading() {
        // Each of these state methods makes exactly one of the list, empty message, text message
        // and progress views visible.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
        requireView().findViewById<TimeslotsEmptyMessageView>(ViewIds.emptyMessageView).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.messageTextView).visibility = View.GONE
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.VISIBLE
    }

    override fun showEmptyMessage(message: TimeslotsEmptyMessageView.Message) {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
        requireView().findViewById<TimeslotsEmptyMessageView>(ViewIds.emptyMessageView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.messageTextView).visibility = View.GONE
        requireView().findViewById<ProgressView>(ViewIds.progressView).visibility = View.GONE
        requireView().findViewById<TimeslotsEmptyMessageView>(ViewIds.emptyMessageView).message = message
    }

    companion object {
        private const val IS_ACTIVITY_BAR = "is_activity_bar"
        private const val TIMESLOT_ID = "timeslot_id"

        fun newInstance(isActivityBar: Boolean, timeslotId: Long?): TimeslotsCalendarFragment {
            val fragment = TimeslotsCalendarFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_ACTIVITY_BAR, isActivityBar)
            // A null id leaves the key absent, which initialTimeslotId then reads as null.
            if (timeslotId != null) {
                bundle.putLong(TIMESLOT_ID, timeslotId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
