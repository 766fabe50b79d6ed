package com.zenberel.delivery.ui.alerts;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.AlertParams;

/**
 * An alert with a time picker as its content, in the device's 12- or 24-hour format. A button's
 * listener reads the chosen time from getSelectedHour() and getSelectedMinute().
 */
public class TimePickerAlert extends AlertDialogView {
    private final TimePicker timePicker;

    public TimePickerAlert(Context context, AlertParams params, int hour, int minute) {
        this(context, params, new TimePicker(context), hour, minute);
    }

    @SuppressWarnings("deprecation") // the hour and minute setters of API 23 are not there on API 21
    private TimePickerAlert(Context context, AlertParams params, TimePicker timePicker, int hour, int minute) {
        super(context, params, timePicker);
        this.timePicker = timePicker;
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @SuppressWarnings("deprecation")
    public int getSelectedHour() {
        return timePicker.getCurrentHour();
    }

    @SuppressWarnings("deprecation")
    public int getSelectedMinute() {
        return timePicker.getCurrentMinute();
    }
}
