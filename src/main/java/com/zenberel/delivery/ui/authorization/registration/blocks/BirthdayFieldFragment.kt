/*
 * Shows the birth date as a non-editable text box that opens a date picker when tapped, keeps the
 * picked day in field.birtday and shows it as formatted text. onViewCreated fills the text from
 * any stored day and installs the touch listener. Lifting a finger hides the keyboard and opens
 * the dialog. The dialog's OK button reads its calendar into the field and reformats the text. The
 * dialog reference is kept between calls, so a second tap while it is showing opens nothing new.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.data.room.provider.ServerClock
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.alerts.DatePickerAlert
import com.zenberel.delivery.ui.authorization.registration.markHintRequired
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.alerts.AlertBuilder
import java.util.Date
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class BirthdayFieldFragment : RegistrationFieldFragment<BirthDateField>() {

    /**
     * Replaced on every open; showDatePicker reads it to skip a duplicate, and onDateConfirmed
     * reads the user's selection from it.
     */
    private var birthdayDialog: DatePickerAlert? = null

    /**
     * Only ACTION_UP is consumed, so one tap opens one dialog; other actions return false so the
     * EditText's own touch handling still gets them.
     */
    private fun onBirthdayFieldTouched(view: android.view.View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                hideKeyboard()
                showDatePicker()
            }
            else -> return false
        }
        return true
    }

    private fun showDatePicker() {
        // A tap that arrives while the previous dialog is still open is ignored instead of
        // stacking a second dialog.
        if (birthdayDialog != null && birthdayDialog!!.isShowing) return
        val builder = AlertBuilder()
        builder.setTitle(R.string.profile_passport_birthday_hint)
        builder.setPositiveButton(R.string.ok) { di, which -> onDateConfirmed(di, which) }
        // Starts on the stored day at UTC midnight, so a stored 1990-05-14 opens at
        // 1990-05-14T00:00Z; with no stored day it opens at the server clock's current time minus
        // 25 years.
        val initialDate: Date = field.birtday?.toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC)?.toDate() ?: ServerClock.now().minusYears(25).toDate()
        birthdayDialog = DatePickerAlert(requireContext(), builder.build(), initialDate.time, true, false)
        birthdayDialog!!.show()
    }

    private fun onDateConfirmed(di: DialogInterface, which: Int) {
        // The !! relies on showDatePicker having created the dialog before its OK button can fire;
        // fromCalendarFields keeps only year, month and day, dropping the calendar's time of day.
        field.birtday = LocalDate.fromCalendarFields(birthdayDialog!!.selectedCalendar)
        updateDateText()
    }

    /**
     * Does nothing when no day is stored, so the box keeps its current text; it formats at UTC
     * midnight, the same conversion showDatePicker uses.
     */
    private fun updateDateText() {
        field.birtday?.apply {
            val bday = this.toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC)
            requireView().findViewById<EditText>(ViewIds.birthDateEditText).setText(DateFormatter.instance().format(DateFormatter.Format.DATE_LONG, bday), TextView.BufferType.EDITABLE)
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment root's window token, so it works whichever view in the window holds
        // focus.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.registration_birthday_field_fragment, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops the framework from saving and restoring this view tree's state with its parent, so
        // the text is always rebuilt from the field instead.
        view.isSaveFromParentEnabled = false

        if (field.isRequired) {
            requireView().findViewById<EditText>(ViewIds.birthDateEditText).markHintRequired()
        }

        updateDateText()

        requireView().findViewById<EditTextNonEditable>(ViewIds.birthDateEditText).setOnTouchListener { view, event -> onBirthdayFieldTouched(view, event) }
        // Tags the box with the BIRTH_DATE parameter name, the same tagging the other field
        // fragments apply with their own params.
        requireView().findViewById<EditTextNonEditable>(ViewIds.birthDateEditText).tag = RegistrationParam.BIRTH_DATE.paramName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
