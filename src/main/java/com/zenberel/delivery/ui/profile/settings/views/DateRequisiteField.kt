/*
 * Shows a date requisite in a non-editable text field and lets the user pick the date from a
 * dialog. Assigning requisite or calling setReadOnly rebinds the tag and click listener. In
 * read-only mode a click only calls onEditRequested. Otherwise a click opens a DatePickerAlert,
 * whose OK button goes through onDateSet to set value, which refreshes the text, and then calls
 * onDateSelected. requisite must be set before showDatePicker is called.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import br.delivery.R
import app.core.di.RegionProviderImpl
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.alerts.DatePickerAlert
import java.util.Calendar
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.alerts.AlertBuilder

class DateRequisiteField : EditTextNonEditable, RequisiteView {
    override var requisite: DateRequisite? = null
        set(value) {
            field = value
            bindRequisite()
        }
    private var readOnly: Boolean = false
    /**
     * Assigning null clears the text, and any other date is shown in the DATE_MEDIUM format.
     */
    var value: LocalDate? = null
        set(value) {
            field = value
            if (value == null) {
                setText("")
            } else {
                setText(DateFormatter.get().format(DateFormatter.Format.DATE_MEDIUM, value))
            }
        }
    var onEditRequested: () -> Unit = {}
    var onDateSelected: (LocalDate) -> Unit = {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * With focus turned off, a tap goes to the click listener instead of focusing the field.
     */
    init {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    fun isReadOnly(): Boolean = readOnly

    override fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        bindRequisite()
    }

    private fun bindRequisite() {
        // Nothing is bound until a requisite exists, so a setReadOnly call made earlier only takes
        // effect once the requisite is assigned.
        val requisite = requisite ?: return
        tag = requisite.key
        if (isReadOnly()) {
            setOnClickListener { onEditClick(it) }
        } else {
            setOnClickListener { onFieldClick(it) }
        }
    }

    private fun onEditClick(view: View) {
        onEditRequested()
    }

    private fun onFieldClick(view: View) {
        showDatePicker()
    }

    private fun onDateSet(dialog: DialogInterface, which: Int) {
        val datePickerAlert = dialog as DatePickerAlert
        val cal = datePickerAlert.selectedCalendar
        // Calendar months start at zero and Joda months at one, so a selected month index of 2
        // becomes month 3.
        value = LocalDate(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
        onDateSelected(value!!)
    }

    fun showDatePicker() {
        // Throws if no requisite has been assigned yet.
        val requisite = requisite!!
        val builder = AlertBuilder()
        builder.setTitle(requisite.hint)
        builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int -> onDateSet(dialog, which) }
        // The initialOffset applies only to the default of today in the region's time zone,
        // because the elvis operator binds looser than the chained plus call; a value that is
        // already set is used unshifted.
        val initialValue = value ?: LocalDate(RegionProviderImpl.getRegionProvider().getTimeZone())
            .plus(requisite.initialOffset)
        // The picker takes epoch milliseconds, so the date is turned into its midnight in UTC
        // rather than in the local zone.
        val date = LocalDate(initialValue, RegionProviderImpl.getRegionProvider().getTimeZone())
            .toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC).toDate()
        // The requisite's past and future flags decide which side of the calendar the picker
        // allows.
        val dialog = DatePickerAlert(context, builder.build(), date.time, requisite.isPastAllowed, requisite.isFutureAllowed)
        dialog.show()
    }
}
