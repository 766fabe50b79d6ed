/*
 * Robolectric tests that drive profile option screens and check the result in the backend's
 * courier record (id 101) or in app-side objects fetched with get(...). Each test logs in first,
 * then either calls a repository directly or starts ProfileSettingSectionEditActivity from a
 * launched ProfileActivity and launches it again from the next started intent. The transport and
 * backpack sections are built by hand, with a visibility predicate that returns true for any
 * courier and config. Saves reach the backend asynchronously, so results are polled with waitUntil
 * rather than asserted at once.
 */
package com.zenberel.delivery.ui.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.navigator.local.Navigator;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock;
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle;
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType;
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import org.junit.Test;

import java.util.ArrayList;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import br.delivery.R;

/**
 * The profile's options: the region changed at the stand-in, the default
 * navigator picked in its settings section, the has-bicycle switch (shown once on foot is picked) saved to the stand-in, the
 * backpack offer of its section accepted at the stand-in, and the notification settings screen
 * opening the channel's system settings.
 */
public class ProfileOptionsTest extends AppTest {

    @Test
    public void regionIsChangedAtTheStandIn() {
        logIn();
        RegionProvider regions = get(RegionProvider.class);
        regions.refresh();
        // refresh loads the region list asynchronously; findRegionById(2) returns null until the
        // list arrives, so the change cannot be requested before this wait ends.
        waitUntil(() -> regions.findRegionById(2) != null);

        // as the region list's presenter does: the change runs off the main thread, its end observed on it
        regions.changeCurrentRegion(regions.findRegionById(2)).subscribe();

        // subscribe() returns before anything changes, so the backend record and the provider's
        // current region are each awaited on their own; either can lag the other.
        waitUntil(() -> backend().state().courierById(101).get("region_id").getAsInt() == 2);
        waitUntil(() -> regions.getCurrentRegion().getId() == 2);
    }

    @Test
    public void defaultNavigatorIsPickedInItsSection() {
        logIn();
        // The loop keeps the last section whose title id equals the default navigator section id;
        // with no match, section stays null.
        ProfileSettingsSection section = null;
        for (ProfileSettingsSection s : get(ProfileSettingsRepository.class).getSections()) {
            if (s.getTitleResId() == R.id.section_id_default_navigator) section = s;
        }
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), section);
        ProfileSettingSectionEditActivity activity = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());

        NavigatorPreferences navigators = get(NavigatorPreferences.class);
        // The last entry of the list is picked, e.g. index 2 of three navigators.
        Navigator last = navigators.getNavigators().get(navigators.getNavigators().size() - 1);
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText returns the text view holding the name, not the clickable row, so the
        // loop below climbs parents until it reaches a view with a click listener.
        activity.getWindow().getDecorView().findViewsWithText(rows, activity.getString(last.getNameRes()), View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        // The pick is stored at once and closes the section, with no Save tap.
        assertEquals(last, navigators.getDefaultNavigator());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hasBicycleChoiceReachesTheStandIn() {
        logIn();
        // the transport type and has-bicycle blocks of the transport section (the Russian couriers' profile holds them)
        ProfileSettingsSection transport = new ProfileSettingsSection(R.id.section_id_transport_type, R.string.profile_transport,
            R.string.profile_transport, R.drawable.ic_car_outlined, java.util.Arrays.asList(new ProfileSettingsTransportType(), new ProfileSettingsHasBicycle()),
            (courier, server, client) -> true, false, false, R.color.background_front);
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), transport);
        ProfileSettingSectionEditActivity activity = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());

        // the switch shows for a courier on foot: the courier (on a bicycle) picks On foot first
        activity.findViewById(R.id.transportTypeContainer).performClick();
        // The first click opened the transport type dialog; its rows are searched the same way as
        // the navigator rows.
        ArrayList<View> rows = new ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "On foot", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        waitUntil(() -> activity.findViewById(R.id.checkbox).isShown());
        // Picking On foot has already been saved as vehicle type 1 before the has-bicycle switch
        // is touched.
        assertEquals(1, backend().state().courierById(101).get("vehicle_type_id").getAsInt());

        ((CompoundButton) activity.findViewById(R.id.checkbox)).setChecked(true);

        // Checking the switch saves has_bicycle without a Save tap; the wait ends once the backend
        // record holds true.
        waitUntil(() -> backend().state().courierById(101).get("has_bicycle").getAsBoolean());
    }

    @Test
    public void backpackOfferOpensFromItsSectionAndItsAcceptanceReachesTheStandIn() {
        // Both configs are edited in the backend state before login, so the client flag is read at
        // start while the server one needs the refresh below.
        backend().state().object("client_config").addProperty("backpack_enabled", "true");
        backend().state().object("server_config").addProperty("backpack_public_offer_url", backend().baseUrl() + "/backpack-offer");
        logIn();
        AppConfigRepository config = get(AppConfigRepository.class);
        config.getServerConfigResource().refresh();   // the configs the app read at its start had no offer
        waitUntil(() -> config.getServerConfig().getBackpackPublicOfferUrl() != null);
        // the backpack section (the Russian couriers' profile holds it)
        ProfileSettingsSection backpack = new ProfileSettingsSection(R.id.section_id_backpack, R.string.profile_section_backpack,
            R.string.profile_section_backpack, R.drawable.ic_bag_outlined, java.util.Collections.singletonList(new ProfileSettingsBackpackBlock()),
            (courier, server, client) -> true, false, true, R.color.background_front);
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), backpack);
        ProfileSettingSectionEditActivity activity = launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());

        WebView offer = activity.findViewById(R.id.webView);
        // Robolectric's WebView loads no page, so onPageFinished is called by hand with the view's
        // own URL before the submit button is pressed.
        offer.getWebViewClient().onPageFinished(offer, offer.getUrl());   // the offer's page has loaded
        activity.findViewById(R.id.submitButton).performClick();

        // The receipt upload block appearing shows the section has moved past the offer, which
        // happens only after acceptance.
        waitUntil(() -> activity.findViewById(R.id.uploadReceiptContainer) != null);
        assertTrue(backend().state().courierById(101).get("is_backpack_public_offer_accepted").getAsBoolean());
    }

    @Test
    public void notificationSettingsOpenTheChannelSettings() {
        logIn();
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class);

        activity.findViewById(R.id.channelSettingsButton).performClick();

        // The button starts the system channel settings screen, and the intent must name this
        // app's package in EXTRA_APP_PACKAGE.
        Intent next = nextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(app().getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
