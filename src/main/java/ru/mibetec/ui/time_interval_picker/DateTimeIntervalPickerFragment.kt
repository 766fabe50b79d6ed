/*
 * Shows a date-and-time interval picker made of three scrolling lists (dates, start times and end
 * times) and leaves all choices to the presenter. The presenter fills the lists through the show
 * methods and positions them through the scrollTo methods. When a list settles on a row, its
 * centered-item listener sends that row's index back to the presenter, and each adapter's item
 * callback sends the item's value. The default start and end travel in the arguments bundle, the
 * result callback is the retained value, and the select button finishes through presenter.confirm.
 */
package ru.mibetec.ui.time_interval_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.date_time_interval_picker_fragment.*
import moxy.ktx.moxyPresenter
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.RetainableScreen
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.AdapterItem
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.ItemAdapter
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.StickyRecyclerView
import java.util.Date

class DateTimeIntervalPickerFragment : BaseMoxyFragment<DateTimeIntervalPickerPresenter>(), DateTimeIntervalPickerView,
    RetainableScreen<(Date?, Date) -> Unit> {

    override val presenter: DateTimeIntervalPickerPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Read lazily on first access and only works after arguments are set, so requireArguments
     * throws on an instance not built by newInstance. The safe cast yields null when a null
     * default was stored.
     */
    val defaultStart by lazy {
        requireArguments().getSerializable(ARG_DEFAULT_START_ID) as? Date
    }
    val defaultEnd by lazy {
        requireArguments().getSerializable(ARG_DEFAULT_END_ID) as? Date
    }

    companion object {
        private const val ARG_DEFAULT_START_ID = "default_start"
        private const val ARG_DEFAULT_END_ID = "default_end"

        /**
         * Either default may be null, but the callback gets a nullable start and a non-null end,
         * so the picker must always produce an end.
         */
        fun newInstance(
            defaultStart: Date?,
            defaultEnd: Date?,
            callback: (Date?, Date) -> Unit
        ): DateTimeIntervalPickerFragment {
            val pickerFragment = DateTimeIntervalPickerFragment()
            val args = Bundle()
            args.putSerializable(ARG_DEFAULT_START_ID, defaultStart)
            args.putSerializable(ARG_DEFAULT_END_ID, defaultEnd)
            pickerFragment.arguments = args
            // The callback is kept as the screen's retained value rather than in the arguments
            // bundle, which holds only the two Serializable defaults.
            pickerFragment.retainedValue = callback
            return pickerFragment
        }
    }

    override fun showDates(dates: List<Pair<LocalDate, CharSequence>>) {
        val newItems = dates.map { AdapterItem(it.first, it.second) }
        datesAdapter.updateItems(newItems)
    }

    /**
     * Start rows may carry a null LocalDateTime, which matches the nullable start the callback
     * receives. End rows in showEndTimes never carry a null.
     */
    override fun showStartTimes(times: List<Pair<LocalDateTime?, CharSequence>>) {
        val newItems = times.map { AdapterItem(it.first, it.second) }
        startTimeAdapter.updateItems(newItems)
    }

    override fun showEndTimes(times: List<Pair<LocalDateTime, CharSequence>>) {
        val newItems = times.map { AdapterItem(it.first, it.second) }
        endTimeAdapter.updateItems(newItems)
    }

    /**
     * position indexes the list last passed to showDates. smooth animates the move, while the
     * other branch jumps straight to the row.
     */
    override fun scrollToDate(position: Int, smooth: Boolean) {
        if (smooth) {
            date.smoothScrollToPosition(position)
        } else {
            date.scrollToPosition(position)
        }
    }

    override fun scrollToStartTime(position: Int, smooth: Boolean) {
        if (smooth) {
            startTime.smoothScrollToPosition(position)
        } else {
            startTime.scrollToPosition(position)
        }
    }

    override fun scrollToEndTime(position: Int, smooth: Boolean) {
        if (smooth) {
            endTime.smoothScrollToPosition(position)
        } else {
            endTime.scrollToPosition(position)
        }
    }

    override fun setSelectButtonTitle(title: CharSequence) {
        setButton.text = title
    }

    /**
     * The adapters exist from construction with empty lists, so show calls that arrive before
     * onViewCreated still update them. Each callback forwards only the item's value, not its
     * label.
     */
    private val datesAdapter = ItemAdapter<LocalDate>(emptyList()) {
        presenter.showDate(it.value)
    }

    private val startTimeAdapter = ItemAdapter<LocalDateTime?>(emptyList()) {
        presenter.showStartTime(it.value)
    }

    private val endTimeAdapter = ItemAdapter<LocalDateTime>(emptyList()) {
        presenter.showEndTime(it.value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.date_time_interval_picker_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reports an index, so it only makes sense against the list the presenter
        // last pushed for this column.
        date.onItemCenteredListener = object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(selectedPosition: Int) {
                presenter.selectDate(selectedPosition)
            }
        }
        startTime.onItemCenteredListener = object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(selectedPosition: Int) {
                presenter.selectStartTime(selectedPosition)
            }
        }
        endTime.onItemCenteredListener = object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(selectedPosition: Int) {
                presenter.selectEndTime(selectedPosition)
            }
        }
        // The adapters are attached after the listeners are set.
        date.adapter = datesAdapter
        startTime.adapter = startTimeAdapter
        endTime.adapter = endTimeAdapter

        setButton.setOnClickListener {
            presenter.confirm()
        }
    }

}
