/*
 * A two-wheel time picker with hours 0–23 and minutes 0–59 on infinite CenteredListViews with 48dp
 * cells. Four buttons step the selected index of a wheel by one. On inflation both wheels start at
 * the current hour and minute in the region's time zone, and the selection listeners are attached
 * only after that. Each selection reports the full hours and minutes pair to the listener. Index
 * equals value because both adapters start at 0.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.delivery.R;

import com.zenberel.utils.CenteredListView;

import app.core.di.RegionProviderImpl;

import java.util.Calendar;

import ru.mibetec.base.utils.DimensionsKt;

public class TimePickerView extends LinearLayout implements CenteredListView.OnItemSelectedListener, View.OnClickListener {
    private CenteredListView hoursPicker;
    private CenteredListView minutesPicker;
    /**
     * Notified on each wheel selection when non-null.
     */
    private OnTimeChangedListener listener;
    /**
     * Used only to read the starting hour and minute.
     */
    private Calendar calendar;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemSelected(CenteredListView listView, int position, int value) {
        if (listener != null) {
            // The wheel that moved carries its value; the other wheel's value comes from its
            // selected index, which equals the hour or minute it shows.
            listener.onTimeChanged(this, listView == hoursPicker ? value : hoursPicker.getSelectedIndex(),
                    listView == minutesPicker ? value : minutesPicker.getSelectedIndex());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minutesPlusImage:
                minutesPicker.setSelectedIndex(minutesPicker.getSelectedIndex() + 1);
                break;
            case R.id.minutesMinusImage:
                minutesPicker.setSelectedIndex(minutesPicker.getSelectedIndex() - 1);
                break;
            case R.id.hoursPlusImage:
                hoursPicker.setSelectedIndex(hoursPicker.getSelectedIndex() + 1);
                break;
            case R.id.hoursMinusImage:
                hoursPicker.setSelectedIndex(hoursPicker.getSelectedIndex() - 1);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.minutesPlusImage).setOnClickListener(this);
        findViewById(R.id.minutesMinusImage).setOnClickListener(this);
        findViewById(R.id.hoursPlusImage).setOnClickListener(this);
        findViewById(R.id.hoursMinusImage).setOnClickListener(this);

        hoursPicker = (CenteredListView) findViewById(R.id.hoursPicker);
        minutesPicker = (CenteredListView) findViewById(R.id.minutesPicker);
        hoursPicker.setInfinite(true);
        hoursPicker.setCellHeight(DimensionsKt.viewDpToPxInt(this, 48));
        minutesPicker.setInfinite(true);
        minutesPicker.setCellHeight(DimensionsKt.viewDpToPxInt(this, 48));

        hoursPicker.setAdapter(new TimeSlotAdapter(0, 23));
        minutesPicker.setAdapter(new TimeSlotAdapter(0, 59));

        // Uses the region provider's time zone, not the device default, so the starting time
        // matches the region.
        calendar = Calendar.getInstance(RegionProviderImpl.getRegionProvider().getTimeZone().toTimeZone());

        // Because the adapters start at 0, a HOUR_OF_DAY of 14 selects index 14, which shows "14".
        hoursPicker.setSelectedIndex(calendar.get(Calendar.HOUR_OF_DAY));
        minutesPicker.setSelectedIndex(calendar.get(Calendar.MINUTE));

        // Registered after the initial setSelectedIndex calls, so those calls happen before this
        // view listens to the wheels.
        hoursPicker.setOnItemSelectedListener(this);
        minutesPicker.setOnItemSelectedListener(this);
    }

    public interface OnTimeChangedListener {
        /**
         * hours and minutes are the selected values, in the ranges 0–23 and 0–59.
         */
        void onTimeChanged(TimePickerView sender, int hours, int minutes);
    }

    /**
     * Adds one string per integer from min to max inclusive: (0, 59) gives 60 items "0" to "59",
     * without zero padding. Resource id 0 is passed because getView builds its own views.
     */
    private class TimeSlotAdapter extends ArrayAdapter<String> {
        public TimeSlotAdapter(int min, int max) {
            super(TimePickerView.this.getContext(), 0);
            for (int i = min; i <= max; i++) {
                add(Integer.toString(i));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView timeSlotView = (TextView) convertView;
            // A new view is styled once when created; a recycled view only gets its text replaced.
            if (timeSlotView == null) {
                timeSlotView = new TextView(getContext());
                timeSlotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                timeSlotView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
                timeSlotView.setGravity(Gravity.CENTER);
                timeSlotView.setBackgroundResource(R.drawable.list_selector);
            }

            timeSlotView.setText(getItem(position));

            return timeSlotView;
        }
    }
}
