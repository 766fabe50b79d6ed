/*
 * Shows the timeslots for one date passed as an argument, with a filter header, chips, an
 * onboarding hint and a loading overlay. The presenter drives the screen through
 * TimeslotsListView: showTimeslots fills the adapter and rebuilds the chips. The close, filter and
 * onboarding controls go back, push the filter screen for the same day, or make the presenter
 * reload. Pressing a slot pushes its details screen, and pressing a chip asks the presenter to
 * reset that filter entry. The loading overlay is hidden by a delayed main-thread runnable, which
 * onDestroyView cancels.
 */
package com.zenberel.delivery.ui.timeslots.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.filter.FilterFragment
import com.zenberel.delivery.ui.timeslots.list.header.SlotSection
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem
import com.zenberel.delivery.ui.timeslots.list.widgets.OnboardingView
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsDateTimetableOpenedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsDateTimetableScreen

/**
 * Фрагмент отображения слотов на выбранную дату
 *
 */
class TimeslotsListFragment : BaseRoutingMvpFragment<TimeslotsListView, TimeslotsListPresenter>(), TimeslotsListView {

    companion object {
        /**
         * Key under which newInstance stores the date that day reads back.
         */
        private const val ARG_DATE = "args.day"

        /**
         * @param date дата таймслотов.
         * @return новый инстанс фрагмента.
         */
        fun newInstance(date: LocalDate): TimeslotsListFragment {
            return TimeslotsListFragment().withSerializableArgument(ARG_DATE, date)
        }
    }

    /**
     * Main-thread handler that schedules hideLoadingRunnable; the same instance is needed to
     * cancel it later.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Read from the arguments on every access, so the fragment must be made through newInstance;
     * with no arguments requireArguments throws, and with no date the cast fails.
     */
    val day: LocalDate
        get() = requireArguments().getSerializable(ARG_DATE) as LocalDate

    /**
     * Opening a slot pushes its details screen over the list (back returns to the list).
     */
    private val adapter = TimeslotsListAdapter { item ->
        router.pushFragment(TimeslotDetailsFragment.newInstance(item.arg))
    }

    /**
     * Hides the overlay after the delay set in showLoading. It calls requireView, so it must not
     * run once the view is gone, and onDestroyView prevents that.
     */
    private val hideLoadingRunnable = Runnable {
        requireView().findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
    }

    override val screen: Screen = TimeSlotsDateTimetableScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the opening only on first creation, so a fragment recreated from saved state does
        // not log it again.
        if (savedInstanceState == null) {
            Analytics.trackEvent(TimeSlotsDateTimetableOpenedEvent(day))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.timeslots_list_fragment, container, false)
    }

    override fun onDestroyView() {
        // Cancels the pending hide before the view is destroyed, then hides the overlay directly.
        handler.removeCallbacks(hideLoadingRunnable)
        requireView().findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Устанавливаем слушатели на кнопки.
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener(this::onCloseClicked)
        // The filter icon and the filter button both open the same filter screen.
        requireView().findViewById<ImageView>(R.id.filterIcon).setOnClickListener(this::onFilterIconClicked)
        requireView().findViewById<Button>(R.id.filterButton).setOnClickListener(this::onFilterButtonClicked)

        // Вью подсказки
        requireView().findViewById<OnboardingView>(R.id.onboardingView).setOnHoleClickListener {
            // Tapping the hole in the hint dismisses it, which also reloads the presenter, and
            // then opens the filter.
            hideOnboarding()
            showFilter()
        }
        // A tap anywhere else on the hint only dismisses it.
        requireView().findViewById<OnboardingView>(R.id.onboardingView).setOnClickListener(this::onOnboardingClicked)

        // Инициализируем адаптер списка тайм слотов
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun onCloseClicked(v: View) {
        // Closing goes through the activity's back handling, not through the router.
        requireActivity().onBackPressed()
    }

    private fun onFilterIconClicked(v: View) {
        showFilter()
    }

    private fun onFilterButtonClicked(v: View) {
        showFilter()
    }

    private fun onOnboardingClicked(v: View) {
        hideOnboarding()
    }

    private fun showFilter() {
        router.pushFragment(FilterFragment.newInstance(day))
    }

    private fun onChipClicked(type: SlotSection.SectionEntry, view: View) {
        presenter.applyFilterReset(type)
    }

    private fun hideOnboarding() {
        // Dismissing the hint makes the presenter reload. INVISIBLE keeps the hint's space in the
        // layout, unlike GONE.
        presenter.reload()
        requireView().findViewById<OnboardingView>(R.id.onboardingView).visibility = View.INVISIBLE
    }


    override fun showOnboarding() {
        requireView().findViewById<OnboardingView>(R.id.onboardingView).visibility = View.VISIBLE
    }

    override fun showFilterResetWarning() {
        // Диалог с предупреждением
        showAlertDialog(
                getString(R.string.warning),
                getString(R.string.timeslots_filter_reset_warning_msg)
        )
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.titleTextView).text = title
    }

    /**
     * Updates the hint, the list and the header in one pass. When the section is null, the
     * caption, the chips and the badge text are left as they were.
     */
    override fun showTimeslots(section: SlotSection?, hint: String, items: List<TimeslotListItem>) {
        // Подсказка
        requireView().findViewById<TextView>(R.id.hintTextView).text = hint

        // Список тайм слотов.
        adapter.setItems(items)

        // Бейдж
        val badge = requireView().findViewById<TextView>(R.id.badge)
        badge.setInvisible(section != null)

        // Пустой вью или список
        requireView().findViewById<View>(R.id.emptyListView).setInvisible(items.isEmpty())

        // Шапка списка и чипы
        requireView().findViewById<View>(R.id.hideFilterLayout).setVisible(section != null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = items.isNotEmpty()

        if (section != null) {
            requireView().findViewById<TextView>(R.id.captionTextView).text = Html.fromHtml(section.caption)

            // Old chips are removed first, so repeated calls do not stack them.
            requireView().findViewById<LinearLayout>(R.id.chipsLayout).removeAllViews()
            // The badge shows the number of section types, for example "3" for three entries.
            badge.text = section.types.size.toString()

            // All chips share one set of params: the width wraps the content, and the height is 26
            // dp converted to pixels.
            val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    fragmentDpToPxInt(26)
            )
            section.types.forEach { type ->
                val chip = layoutInflater.inflate(
                        R.layout.timeslots_list_modern_chip_layout,
                        null,
                        false
                ) as LinearLayout
                chip.findViewById<TextView>(R.id.text).text = type.text
                // Each listener captures its own entry, so a press resets exactly that entry.
                chip.setOnClickListener { onChipClicked(type, it) }
                requireView().findViewById<LinearLayout>(R.id.chipsLayout).addView(chip, lp)
            }
        }
    }

    override fun showLoading() {
        // Removing the callback first restarts the timer. Two calls 1000 ms apart keep the overlay
        // until 3000 ms after the second call. Apart from onDestroyView, this timer is the only
        // thing that hides the overlay.
        handler.removeCallbacks(hideLoadingRunnable)
        handler.postDelayed(hideLoadingRunnable, 3000)
        requireView().findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }
}
