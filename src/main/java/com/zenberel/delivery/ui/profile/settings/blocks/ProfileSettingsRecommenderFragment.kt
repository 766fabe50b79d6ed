/*
 * Shows and edits one recommender contact, the entry at block.index of
 * courierWrapper.model.recommenders, and turns it into submission fields. A contact has a name, a
 * phone, a type picked from RecommenderTypesList and a local date and time to call. The user's
 * picks live in selectedTypeId and selectedDateTime, which take priority over the model values,
 * are written to the instance state and read back in onViewCreated; the model itself is bound into
 * the views only on first creation. The date and time pickers each start from selectedDateTime, or
 * from now in the courier time zone, and merge the picked fields into it. buildContent then yields
 * no fields, an error message or the recomm[index][...] parameters.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.time.formatIsoDateTime
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.google.android.material.textfield.TextInputEditText
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.RecommenderTypesList
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.alerts.DatePickerAlert
import com.zenberel.delivery.ui.alerts.TimePickerAlert
import ru.mibetec.base.utils.hideKeyboard
import java.util.Calendar
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.phone.local.bindPhoneNumber
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.courier.local.models.ContactNote

class ProfileSettingsRecommenderFragment : ProfileSettingsBlockFragment<ProfileSettingsRecommender>() {

    @Inject lateinit var settings: ProfileSettingsRepository
    @Inject lateinit var phoneFormatUtils: PhoneFormatBase
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var appConfigProvider : AppConfigRepository
    /**
     * Supplies the zone in which every local date-time in this fragment is read from and turned
     * back into an instant.
     */
    @Inject lateinit var timeZoneProvider: TimeZoneProvider
    /**
     * Recomputed on each access; falls back to a fresh empty contact when the list is null or has
     * no entry at block.index, so callers never see null.
     */
    private val recommender: ContactNote
        get() = courierWrapper.model.recommenders?.getOrNull(block.index) ?: emptyRecommender()

    /**
     * Null means no date has been picked or loaded; it is local to the courier time zone.
     */
    private var selectedDateTime: LocalDateTime? = null
    /**
     * Null means the user has not picked a type, so selectedTypeIdOrDefault falls back to the
     * model's typeId.
     */
    private var selectedTypeId: Int? = null
    /**
     * Both dialogs are kept so the OK callbacks can read the selected values; the callbacks
     * dereference them with !!, which holds because each is assigned before show().
     */
    private var timeDialog: TimePickerAlert? = null
    private var dateDialog: DatePickerAlert? = null

    /**
     * Redraws the type name once the shared types list finishes loading, since getTypeById finds
     * nothing before that; the view check skips the redraw when no view exists.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateCompleted(updatable: Updatable) {
            if (view != null) {
                updateTypeText()
            }
        }

        override fun onUpdateStarted(updatable: Updatable) {}
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }
    private val typesList: RecommenderTypesList
        get() = RecommenderTypesList.getInstance()

    /**
     * The user's pick wins over the stored typeId; both may be null.
     */
    private val selectedTypeIdOrDefault: Int?
        get() = selectedTypeId ?: recommender.typeId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_settings_recommender_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Detached on pause so a list update never reaches a paused fragment; it is attached again
        // in onResume.
        typesList.updateObserver.removeListener(updateListener)
    }

    override fun onResume() {
        super.onResume()
        // Registers weakly, then requests a load only when the list reports it needs one, so the
        // listener is in place before any update can complete.
        typesList.updateObserver.addWeakListener(updateListener)
        if (typesList.needsUpdate()) {
            typesList.update()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A Bundle int cannot hold null, so Int.MIN_VALUE stands for no selection and
        // onViewCreated maps it back to null.
        outState.putInt("args.recommenders.type.id", selectedTypeId ?: Int.MIN_VALUE)
        // Stored as the LocalDateTime string form and parsed back with LocalDateTime.parse on
        // restore.
        outState.putString("args.recommenders.date.time", selectedDateTime?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Int.MIN_VALUE marks a type that was not selected
        selectedTypeId = savedInstanceState?.getInt("args.recommenders.type.id", Int.MIN_VALUE)
            ?.takeIf { it != Int.MIN_VALUE }

        // Shows a 1-based position, so index 0 is displayed as 1.
        view.findViewById<TextView>(ViewIds.blockIndex).text = (block.index + 1).toString()
        view.findViewById<FrameLayout>(ViewIds.typeContainer).setOnClickListener { showTypePicker(it) }

        // Bind the phone number
        phoneFormatUtils.bindPhoneNumber(
            view.findViewById<TextInputEditText>(ViewIds.number),
            false
        )

        // Create click listeners for callback date & time
        view.findViewById<FrameLayout>(ViewIds.dateContainer).setOnClickListener { onDateClick(it) }
        view.findViewById<FrameLayout>(ViewIds.timeContainer).setOnClickListener { onTimeClick(it) }

        // Only on first creation are model values bound into the views; on restore the views keep
        // what they hold and only the saved picks are read back.
        if (savedInstanceState == null) {
            // Build a date time from repository model, parsing it in courier timezone
            val dateOfCall = recommender.dateOfCall
            if (dateOfCall != null && selectedDateTime == null) {
                // The stored instant is read in the courier time zone and kept as a local
                // date-time, which the pickers then edit.
                selectedDateTime = DateTime(
                    dateOfCall,
                    timeZoneProvider.getTimeZone()
                ).toLocalDateTime()
            }

            // Bind recommender only initially
            bindRecommender()
        } else {
            selectedDateTime = savedInstanceState.getString("args.recommenders.date.time")
                ?.let { LocalDateTime.parse(it) }
            // Only the type text is redrawn here, from the restored or model type id.
            updateTypeText()
        }
    }

    private fun onEditClick(v: View) {
        showCannotChangeMessage()
    }

    private fun onDateClick(v: View) {
        showDatePicker()
    }

    private fun onTimeClick(v: View) {
        showTimePicker()
    }

    private fun showDatePicker() {
        // Hide keyboard
        requireView().hideKeyboard()
        val dateTime = selectedDateTime ?: LocalDateTime.now(timeZoneProvider.getTimeZone())

        val alertBuilder = AlertBuilder()
        alertBuilder.setTitle(R.string.profile_recommender_when_to_call_date_hint)
        alertBuilder.setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
            onDatePicked(dateTime)
        }
        // The picker opens on the captured date-time, given to it as epoch milliseconds.
        dateDialog = DatePickerAlert(context, alertBuilder.build(), dateTime.toDate().time, false, true)
        dateDialog!!.show()
    }

    /**
     * Receives the date-time captured when the dialog opened, so its time of day is kept and only
     * year, month and day change.
     */
    private fun onDatePicked(dt: LocalDateTime) {
        val calendar = dateDialog!!.selectedCalendar
        // Calendar months count from 0 and Joda months from 1, so January (0) becomes 1. The month
        // is set before the day so the day lands in the target month: Feb 10 picked as Mar 31 goes
        // to Mar 10, then to Mar 31.
        selectedDateTime = dt.withYear(calendar.get(Calendar.YEAR))
            .withMonthOfYear(calendar.get(Calendar.MONTH) + 1)
            .withDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH))
        updateDateTimeViews()
        // Shift focus to time
        requireView().findViewById<EditTextNonEditable>(ViewIds.time).requestFocus()
    }

    private fun showTimePicker() {
        requireView().hideKeyboard()
        val dateTime = selectedDateTime ?: LocalDateTime.now(timeZoneProvider.getTimeZone())
        val alertBuilder = AlertBuilder()
        alertBuilder.setTitle(R.string.profile_recommender_when_to_call_time_hint)
        alertBuilder.setPositiveButton(R.string.ok) { _: DialogInterface, _: Int -> onTimePicked(dateTime) }
        timeDialog = TimePickerAlert(
            context,
            alertBuilder.build(),
            dateTime.hourOfDay,
            dateTime.minuteOfHour
        )
        timeDialog!!.show()
    }

    private fun onTimePicked(oldDt: LocalDateTime) {
        // Only hour and minute change; seconds and milliseconds of the base value stay, so a value
        // seeded from now keeps its seconds.
        selectedDateTime = oldDt.withHourOfDay(timeDialog!!.selectedHour).withMinuteOfHour(timeDialog!!.selectedMinute)
        updateDateTimeViews()
    }

    /**
     * Yields nothing for a read-only contact or a fully empty form, an error message naming the
     * 1-based block when some but not all parts are valid, and the contact's parameters when name,
     * valid phone, known type and date are all present.
     */
    override fun buildContent(): BlockContent {
        // Normalize all input
        val name = view!!.findViewById<TextInputEditText>(ViewIds.name).text?.toString() ?: ""
        val phone = phoneFormatUtils.normalize(view!!.findViewById<TextInputEditText>(ViewIds.number).text?.toString())
        val phoneValid = phoneFormatUtils.isValid(phone)
        // With no type id, Int.MIN_VALUE is passed so the lookup matches nothing; a type not yet
        // loaded also gives null here.
        val type = typesList.getTypeById(selectedTypeIdOrDefault ?: Int.MIN_VALUE)
        val dateTime = selectedDateTime

        // A type id taken from the model counts as input, so an unchanged stored entry with a type
        // is still checked for completeness.
        if (!recommender.isReadOnly && (name.isNotBlank() || phone != null && phone.isNotBlank() || type != null || dateTime != null)) {
            if (name.isNotBlank() && phoneValid && type != null && dateTime != null) {
                // Turns the local pick back into an instant in the courier time zone.
                val dateOfCall = selectedDateTime!!.toDateTime(timeZoneProvider.getTimeZone()).toDate()
                val recommender = ContactNote(name, phone, type.id, false, dateOfCall)
                // Fill the result of this data
                return BlockContent.create(buildRecommenderParams(block.index, recommender), false)
            } else {
                return BlockContent.MessageContent(getString(R.string.profile_invalid_recommender, block.index + 1))
            }
        } else {
            // Otherwise, return no fields
            return BlockContent.ListContent()
        }
    }

    /**
     * Builds indexed form keys, e.g. index 0 gives recomm[0][author_name]; phone, type and date
     * keys are added only when those values are present.
     */
    private fun buildRecommenderParams(index: Int, recommender: ContactNote): HashMap<String, String> {
        val result = HashMap<String, String>()
        result["recomm[$index][author_name]"] = recommender.name
        // Do not pass phone if we do not have recommender phone
        if (!recommender.phone.isNullOrBlank()) {
            // The phone is sent in the formatter's output form rather than as normalized.
            result["recomm[$index][author_phone]"] = phoneFormatUtils.format(recommender.phone)!!
        }
        recommender.typeId?.toInt()?.let { result["recomm[$index][author_type]"] = it.toString() }
        if (recommender.dateOfCall != null) {
            result["recomm[$index][author_date]"] =
                DateTime(recommender.dateOfCall).formatIsoDateTime()
        }
        return result
    }

    private fun updateDateTimeViews() {
        // Converted in the courier time zone only for display; a null value clears both fields.
        val dateTime = selectedDateTime?.toDateTime(timeZoneProvider.getTimeZone())
        if (dateTime != null) {
            // Update date
            view!!.findViewById<TextInputEditText>(ViewIds.date).setText(
                dateFormatter.format(
                    DateFormatter.Format.DATE_LONG,
                    dateTime
                )
            )
            // Update time
            view!!.findViewById<EditTextNonEditable>(ViewIds.time).setText(
                dateFormatter.format(
                    DateFormatter.Format.TIME,
                    dateTime
                )
            )
        } else {
            view!!.findViewById<TextInputEditText>(ViewIds.date).setText("")
            view!!.findViewById<EditTextNonEditable>(ViewIds.time).setText("")
        }
    }

    /**
     * Lists the types as currently loaded; indexOfFirst yields -1 when no type matches the current
     * id, so nothing is preselected.
     */
    private fun showTypePicker(v: View) {
        val types = typesList.types
        SingleChoiceBottomDialog(
            requireContext(),
            items = types.map { SingleChoiceLayout.Item(text = StringValue.Raw(it.name)) },
            selectedIndex = types.indexOfFirst { selectedTypeIdOrDefault != null && it.id == selectedTypeIdOrDefault },
            onItemSelected = { index ->
                selectedTypeId = types[index].id
                updateTypeText()
            }).show()
    }

    private fun updateTypeText() {
        // Shows an empty field when the id is missing or not in the loaded list.
        val type = typesList.getTypeById(selectedTypeIdOrDefault ?: Int.MIN_VALUE)
        view!!.findViewById<TextInputEditText>(ViewIds.type).setText(type?.name ?: "")
    }

    private fun bindRecommender() {
        // Takes one snapshot, since the property builds a new empty contact on each access when
        // none is stored.
        val recommender = recommender
        // bind text
        view!!.findViewById<TextInputEditText>(ViewIds.name).setText(recommender.name)
        // The phone is shown without its prefix; the phone binding set up in onViewCreated handles
        // the input.
        view!!.findViewById<TextInputEditText>(ViewIds.number).setText(
            phoneFormatUtils.stripPrefix(recommender.phone)
        )
        updateTypeText()
        // time
        updateDateTimeViews()

        // edit fields, lock
        view!!.findViewById<BaseLinearLayout>(ViewIds.contentLayout).blockTouches = recommender.isReadOnly
        view!!.findViewById<TextInputEditText>(ViewIds.name).setEnabled(!recommender.isReadOnly)
        view!!.findViewById<TextInputEditText>(ViewIds.name).setFocusable(!recommender.isReadOnly)
        view!!.findViewById<TextInputEditText>(ViewIds.name)
            .setFocusableInTouchMode(!recommender.isReadOnly)
        view!!.findViewById<TextInputEditText>(ViewIds.number).setEnabled(!recommender.isReadOnly)
        view!!.findViewById<TextInputEditText>(ViewIds.number).setFocusable(!recommender.isReadOnly)
        view!!.findViewById<TextInputEditText>(ViewIds.number)
            .setFocusableInTouchMode(!recommender.isReadOnly)

        // A read-only recommender shows a message on click
        if (recommender.isReadOnly) {
            view!!.findViewById<BaseLinearLayout>(ViewIds.contentLayout)
                .setOnClickListener { onEditClick(it) }
        } else {
            // Clears any earlier listener so an editable contact shows no cannot-change message.
            view!!.findViewById<BaseLinearLayout>(ViewIds.contentLayout).setOnClickListener(null)
        }
    }

    companion object {
        /**
         * A new instance per call, with empty name and every optional part null, which
         * buildContent treats as no input.
         */
        private fun emptyRecommender(): ContactNote = ContactNote("", null, null, false, null)

        fun newInstance(
            index: Int,
            field: ProfileSettingsRecommender
        ): ProfileSettingsRecommenderFragment {
            val fragment = ProfileSettingsRecommenderFragment()
            // Packs the block index and field into the fragment arguments through
            // ArgumentsFactory.
            fragment.arguments = ArgumentsFactory.createArguments(index, field)
            return fragment
        }
    }
}
