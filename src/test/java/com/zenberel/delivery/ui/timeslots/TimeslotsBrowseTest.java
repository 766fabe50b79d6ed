package com.zenberel.delivery.ui.timeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.AppTest;

import org.joda.time.LocalDate;
import org.junit.Test;

import br.delivery.R;

/**
 * Job 43: browsing timeslots. The calendar opens a day's list with the intent that startForDay
 * builds; the list shows the region's slots of that day (seed: 701, 702, 703 on 2026-12-17), and
 * the filter screen narrows them to one group.
 */
public class TimeslotsBrowseTest extends AppTest {

    @Test
    public void courierBrowsesADaysSlotsAndFiltersThem() {
        logIn();
        TimeslotsActivity activity = launch(TimeslotsActivity.class,
                TimeslotsActivity.Companion.createIntent(app(), null, new LocalDate(2026, 12, 17)));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        int all = list.getAdapter().getItemCount();

        activity.findViewById(R.id.filterIcon).performClick();
        idle();
        LinearLayout chips = activity.findViewById(R.id.chipsLayout);
        waitUntil(() -> chips.getChildCount() > 0);
        for (int i = 0; i < chips.getChildCount(); i++) {
            CheckBox chip = (CheckBox) chips.getChildAt(i);
            if (chip.isChecked()) {
                chip.performClick();
            }
        }
        ((CheckBox) chips.getChildAt(1)).performClick();
        activity.findViewById(R.id.applyBtn).performClick();

        waitUntil(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() < all);
        assertTrue(backend().state().find("timeslots", "time_slot_id", "702").getAsJsonArray("viewed_courier_ids").size() > 0
                || backend().state().find("timeslots", "time_slot_id", "701").getAsJsonArray("viewed_courier_ids").size() > 0);
    }
}
