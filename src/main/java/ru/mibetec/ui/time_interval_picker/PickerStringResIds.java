/*
 * Exposes the date-time picker's title string resource id as a static constant.
 */
package ru.mibetec.ui.time_interval_picker;

public final class PickerStringResIds {

    public static final int titleStringId = R.string.dateTimePicker_title;

}
