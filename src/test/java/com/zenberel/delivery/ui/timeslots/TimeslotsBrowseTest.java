package com.zenberel.delivery.ui.timeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.core.di.RegionProvider;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.model.timeslots.local.FilterGroup;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.EnumSet;

import br.delivery.R;

/**
 * Browsing timeslots. The calendar opens a day's list with the intent that startForDay
 * builds; the list shows the region's slots of that day, filed by the region's date of their starts (the day of
 * 702, the dedicated one, with 703 moved to start late that day, and 701 from two start points as the stand-in's
 * clock falls), and the filter screen, opened from the list, narrows them to one group.
 */
public class TimeslotsBrowseTest extends AppTest {

    @Test
    public void courierBrowsesADaysSlotsAndFiltersThem() {
        logIn();
        // the stand-in's regions, as the registration and region screens load them
        RegionProvider regions = get(RegionProvider.class);
        regions.refresh();
        waitUntil(() -> regions.getCurrentRegion().getLat() < 0);
        JsonObject dedicated = backend().state().find("timeslots", "time_slot_id", "702");
        java.time.ZoneId zone = backend().state().zone(dedicated);
        java.time.ZonedDateTime late = java.time.Instant.parse(dedicated.get("start_datetime").getAsString()).atZone(zone)
                .toLocalDate().atTime(22, 58).atZone(zone);
        // 703 starts late on 702's day, when the UTC date has turned: the region's day lists it still
        JsonObject shared = backend().state().find("timeslots", "time_slot_id", "703");
        shared.addProperty("start_datetime", late.toInstant().toString());
        shared.addProperty("finish_datetime", late.plusHours(3).toInstant().toString());
        LocalDate day = LocalDate.parse(late.toLocalDate().toString());
        TimeslotsActivity activity = launch(TimeslotsActivity.class, TimeslotsActivity.Companion.createIntent(app(), null, day));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int all = list.getAdapter().getItemCount();
        assertEquals(day, get(TimeslotsRepository.class).getSchedule().getDayScheduleByTimeslotId(703L).getDate());

        // the list's filter icon opens the filter screen; the shared group unticked, the filter is
        // applied and the screen gives way to the day's list again
        activity.findViewById(R.id.filterIcon).performClick();
        waitUntil(() -> activity.findViewById(R.id.applyBtn) != null);
        activity.getWindow().getDecorView().findViewWithTag(FilterGroup.SHARED).performClick();
        activity.findViewById(R.id.applyBtn).performClick();

        waitUntil(() -> list.getAdapter().getItemCount() < all);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(EnumSet.of(FilterGroup.DEDICATED), get(TimeslotsRepository.class).getSavedFilter().groups);
        assertTrue(list.isShown());

        // opened again with the day loaded, its slots are marked viewed at the stand-in
        launch(TimeslotsActivity.class, TimeslotsActivity.Companion.createIntent(app(), null, day));
        waitUntil(() -> backend().state().find("timeslots", "time_slot_id", "702").getAsJsonArray("viewed_courier_ids").size() > 0);
    }
}
