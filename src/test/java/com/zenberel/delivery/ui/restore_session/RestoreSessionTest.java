package com.zenberel.delivery.ui.restore_session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.core.base.build.BuildInfo;

import com.zenberel.delivery.ui.country.root.SelectCountryRootFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.legacyapp.LegacyAppSessionProvider;

/**
 * Session restore: on a build without a country of its own, the start takes the session of the older app of
 * a country (its session provider), loads the courier with it and opens the orders screen; a
 * session the backend refuses moves on to the country choice (a retry could not succeed).
 */
public class RestoreSessionTest extends UnauthorizedScreens {

    @BeforeClass
    public static void noBuildCountry() {
        System.setProperty("courier.country", "");
    }

    @AfterClass
    public static void buildCountry() {
        System.clearProperty("courier.country");
    }

    @After
    public void forgetSession() {
        LegacyAppSessionProvider.putSession(Country.MX.name(), null);
    }

    private void olderAppHolds(String session) {
        LegacyAppSessionProvider.putSession(Country.MX.name(), session);
        Robolectric.setupContentProvider(LegacyAppSessionProvider.class,
                Country.MX.getLegacyAppPackageName() + (BuildInfo.isDebug() ? ".test" : "") + ".session");
    }

    @Test
    public void sessionOfTheOlderAppLogsTheCourierIn() {
        String session = backend().state().openSession(101);
        olderAppHolds(session);

        start();

        waitForStarted(OrdersActivity.class);
        assertEquals(101, app().getAuthorizationManager().getCourier().getModel().getId());
        assertEquals(Country.MX, get(CountryProvider.class).getSelectedCountry());
        assertEquals(session, SessionStoreFactory.INSTANCE.getSessionStore(app(), Country.MX).getSession());
    }

    @Test
    public void sessionTheBackendRefusesMovesOnToTheCountryChoice() {
        olderAppHolds("closed-session");
        start();

        assertNotNull(waitFor(SelectCountryRootFragment.class));
        assertFalse(app().getAuthorizationManager().isLoggedIn());
    }
}
