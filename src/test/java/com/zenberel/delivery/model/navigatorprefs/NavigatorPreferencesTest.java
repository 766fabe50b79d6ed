/*
 * Checks the navigation apps that DefaultNavigatorStore offers per country and the intents they
 * start. A shared preferences file holds the saved default, so stores built for different
 * countries read the same value. Each navigator call starts an activity on a Robolectric-built
 * Activity, and the test reads the intent back from its shadow. Later tests pick navigators by
 * list index, so they depend on the order checked in the first test.
 */
package com.zenberel.delivery.model.navigatorprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.zenberel.delivery.model.navigator.local.DirectionPoint;
import com.zenberel.delivery.model.navigator.local.Navigator;
import com.zenberel.delivery.model.navigator.local.RouteNavigator;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.region.local.Region;

/**
 * Navigating to a point with an external navigation app chosen in NavigatorPreferences:
 * the country's navigators, a default outside them, and the intents that the order's screen
 * (NavigateToPointTest) does not reach: other apps, other modes, the store page when the app is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorPreferencesTest {

    /**
     * These coordinates appear unchanged in the expected URIs and query parameters below.
     */
    private final Region region = new Region(1, "Moscow", 55.75, 37.62, 10800, "Europe/Moscow");
    private final DirectionPoint from = new DirectionPoint("From", 55.75, 37.62);
    private final DirectionPoint to = new DirectionPoint("To", 55.8, 37.7);

    /**
     * Despite its name, this holds the Activity whose startActivity calls are recorded and fetched
     * with getNextStartedActivity.
     */
    private Activity application;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // Analytics gets its systems in DApplication, which is not in the build yet: none here.
        Field systems = Analytics.class.getDeclaredField("systems");
        // The static field is not accessible without setAccessible; it is set to an empty list
        // before any navigator runs.
        systems.setAccessible(true);
        systems.set(null, Collections.emptyList());
        application = Robolectric.buildActivity(Activity.class).setup().get();
        // Every store in a test reads and writes this one "navigators" file, which the
        // default-navigator test depends on.
        preferences = application.getSharedPreferences("navigators", Context.MODE_PRIVATE);
    }

    @Test
    public void russiasNavigatorsAndYandexRoute() {
        // (a saved default navigating from the order's screen: ui/orders/NavigateToPointTest)
        List<Navigator> russia = new DefaultNavigatorStore(preferences, Country.RU).getNavigators();
        // The order matters: indexes 0, 1 and 2 are used by the other tests.
        assertEquals(Arrays.asList("google_maps", "yandex_navigator", "2gis"), codes(russia));

        russia.get(1).navigate(application, from, to, region);

        Intent sent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("ru.yandex.yandexnavi", sent.getPackage());
        // The URI takes the points as lat_from, lon_from, lat_to, lon_to, e.g. from (55.75, 37.62)
        // to (55.8, 37.7).
        assertEquals("yandexnavi://build_route_on_map?lat_from=55.75&lon_from=37.62&lat_to=55.8&lon_to=37.7",
            sent.getDataString());
    }

    @Test
    public void aDefaultOutsideTheCountrysListReadsAsNone() {
        NavigatorPreferences korea = new DefaultNavigatorStore(preferences, Country.KR);
        korea.setDefaultNavigator(korea.getNavigators().get(1));

        // The RU store reads the same preferences, but the saved code is not in its list, so it
        // reports no default.
        assertNull(new DefaultNavigatorStore(preferences, Country.RU).getDefaultNavigator());
        assertEquals("kakao_map", new DefaultNavigatorStore(preferences, Country.KR).getDefaultNavigator().getAppCode());
    }

    @Test
    public void aMissingAppOpensItsStorePage() {
        // With activity checking on, a start with an intent that nothing resolves fails, so only
        // the browser-resolvable store page can be started.
        shadowOf(application.getApplication()).checkActivities(true);
        // Only a browser is installed: no navigator app and no store app.
        String storePage = "https://play.google.com/store/apps/details?id=ru.dublgis.dgismobile";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered only for a VIEW intent on the store page URL.
        shadowOf(application.getPackageManager())
            .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        Navigator twoGis = new DefaultNavigatorStore(preferences, Country.RU).getNavigators().get(2);

        // The third RU entry's own app does not resolve, so the intent that gets started carries
        // the store page URL.
        twoGis.showLocation(application, to, region);

        Intent sent = shadowOf(application).getNextStartedActivity();
        assertEquals(storePage, sent.getDataString());
    }

    @Test
    public void googleMapsShowsAWholeRouteAndAutoModeSendsNoTravelMode() {
        List<Navigator> russia = new DefaultNavigatorStore(preferences, Country.RU).getNavigators();
        List<Navigator> turkey = new DefaultNavigatorStore(preferences, Country.TR).getNavigators();
        DirectionPoint middle = new DirectionPoint("Middle", 55.77, 37.65);

        ((RouteNavigator) russia.get(0)).showRoute(application, Arrays.asList(from, middle, to), region);
        Intent route = shadowOf(application).getNextStartedActivity();
        assertEquals("55.75,37.62", route.getData().getQueryParameter("origin"));
        assertEquals("55.77,37.65", route.getData().getQueryParameter("waypoints"));
        assertEquals("55.8,37.7", route.getData().getQueryParameter("destination"));
        assertEquals("driving", route.getData().getQueryParameter("travelmode"));

        // The first Turkish entry's navigate sends only the destination and no travel mode, e.g.
        // q=55.8,37.7; the package is matched by prefix.
        turkey.get(0).navigate(application, from, to, region);
        Intent auto = shadowOf(application).getNextStartedActivity();
        assertEquals("google.navigation:q=55.8,37.7", auto.getDataString());
        assertTrue(auto.getPackage().startsWith("com.google.android.apps.maps"));
    }

    /**
     * Keeps the list order, so assertEquals compares codes position by position.
     */
    private static List<String> codes(List<Navigator> navigators) {
        List<String> codes = new ArrayList<>();
        for (Navigator navigator : navigators) {
            codes.add(navigator.getAppCode());
        }
        return codes;
    }
}
