/*
 * Exercises two Room databases in memory: the location queue in AppDatabase and the attribution
 * store, which keeps rows keyed by source. Each test builds its own database and closes it in
 * finally, so no rows carry over from one test to the next.
 */
package com.zenberel.delivery.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.room.Room;
import com.zenberel.delivery.model.AppDatabase;
import com.zenberel.delivery.model.location.UserLocation;
import java.util.Collections;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.mibetec.model.attribution.local.Attribution;
import ru.mibetec.model.attribution.local.AttributionDao;
import ru.mibetec.model.attribution.local.AttributionDatabase;
import ru.mibetec.model.attribution.local.AttributionSource;

/**
 * The location queue of the tracking job (AppDatabase, "mibetec_database") and the install
 * attribution store (AttributionDatabase), each opened through its generated *_Impl.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAndAttributionDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** LocationKeeper: insertUserLocation, getAllUserLocations, then removeAll of the sent ones. */
    @Test
    public void userLocationsAreQueuedReadBackAndRemoved() {
        // allowMainThreadQueries lets the blocking Rx calls run on the test thread.
        AppDatabase db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        try {
            db.insertUserLocation(new UserLocation(0, 55.75, 37.61, 140.0, 12.5f, "office", 1000L)).blockingAwait();
            db.insertUserLocation(new UserLocation(0, 59.93, 30.33, 0.0, 3f, null, 2000L)).blockingAwait();

            List<UserLocation> stored = db.getAllUserLocations().blockingGet();
            assertEquals(2, stored.size());
            // Row order is not assumed; the times 1000 and 2000 tell the two rows apart.
            UserLocation first = stored.get(0).getTime() == 1000L ? stored.get(0) : stored.get(1);
            UserLocation second = first == stored.get(0) ? stored.get(1) : stored.get(0);
            // ids come from AUTOINCREMENT because 0 is bound as null
            assertTrue(first.getId() > 0);
            assertTrue(second.getId() != first.getId());
            assertEquals(55.75, first.getLat(), 0.0);
            assertEquals(37.61, first.getLon(), 0.0);
            assertEquals(140.0, first.getAlt(), 0.0);
            assertEquals(12.5f, first.getAccuracy(), 0f);
            assertEquals("office", first.getActiveSsid());
            // A null SSID is stored and read back as null.
            assertNull(second.getActiveSsid());

            // first is the row as read back, with its generated id, and after the removal only the
            // row with time 2000 is left.
            db.removeAll(Collections.singletonList(first)).blockingAwait();
            List<UserLocation> left = db.getAllUserLocations().blockingGet();
            assertEquals(1, left.size());
            assertEquals(2000L, left.get(0).getTime());
        } finally {
            db.close();
        }
    }

    /** AttributionManager: findBySource before insert, all when choosing what to submit. */
    @Test
    public void attributionsAreKeptOnePerSource() {
        AttributionDatabase db = Room.inMemoryDatabaseBuilder(context, AttributionDatabase.class).allowMainThreadQueries().build();
        try {
            AttributionDao dao = db.attributionDao();
            // On an empty table the lookup returns null rather than throwing.
            assertNull(dao.findBySource(AttributionSource.ADJUST));

            // A fixed UTC time; the replacement row is one day later, so its install time shows
            // which row survived.
            DateTime installed = new DateTime(2024, 3, 1, 10, 30, DateTimeZone.UTC);
            dao.insert(new Attribution(AttributionSource.ADJUST, "organic", null, installed));
            dao.insert(new Attribution(AttributionSource.APPSFLYER, "referral_program", "friend42", installed));
            // REPLACE: the same source overwrites its row
            dao.insert(new Attribution(AttributionSource.ADJUST, "facebook", "spring", installed.plusDays(1)));

            Attribution adjust = dao.findBySource(AttributionSource.ADJUST);
            assertEquals("facebook", adjust.getMediaSource());
            assertEquals("spring", adjust.getCampaign());
            assertEquals(installed.plusDays(1).getMillis(), adjust.getInstallTime().getMillis());

            // Three inserts over two sources leave two rows: ADJUST is replaced and APPSFLYER is
            // kept.
            List<Attribution> all = dao.getAll();
            assertEquals(2, all.size());
            Attribution referral = dao.findBySource(AttributionSource.APPSFLYER);
            // For APPSFLYER the third constructor argument is read back as the referral program
            // campaign, while for ADJUST it was read back as the campaign.
            assertEquals("friend42", referral.getReferralProgramCampaign());
            // UNKNOWN was never inserted, so it has no row.
            assertNull(dao.findBySource(AttributionSource.UNKNOWN));
        } finally {
            db.close();
        }
    }
}
