package com.zenberel.delivery.ui.alerts;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.AlertParams;

/**
 * An alert with a date picker as its content. The buttons come from the params; a button's
 * listener gets this dialog and reads the chosen day from getSelectedCalendar().
 */
public class DatePickerAlert extends AlertDialogView {
    private final DatePicker datePicker;

    /**
     * @param dateMillis the day to start on, as epoch milliseconds at midnight UTC
     * @param isPastAllowed false keeps days before today from being picked
     * @param isFutureAllowed false keeps days after today from being picked
     */
    public DatePickerAlert(Context context, AlertParams params, long dateMillis, boolean isPastAllowed, boolean isFutureAllowed) {
        this(context, params, new DatePicker(context), dateMillis, isPastAllowed, isFutureAllowed);
    }

    private DatePickerAlert(Context context, AlertParams params, DatePicker datePicker, long dateMillis, boolean isPastAllowed, boolean isFutureAllowed) {
        super(context, params, datePicker);
        this.datePicker = datePicker;
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.setTimeInMillis(dateMillis);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        long now = System.currentTimeMillis();
        if (!isPastAllowed) {
            datePicker.setMinDate(now);
        }
        if (!isFutureAllowed) {
            datePicker.setMaxDate(now);
        }
    }

    /**
     * The chosen day; only its year, month and day fields are set.
     */
    public Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar;
    }
}
