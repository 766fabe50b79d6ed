package com.zenberel.delivery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.courier.CourierRepository;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.session.SessionStore;

/**
 * Logging out by hand (as the profile and help screens do) clears the courier and the session
 * and leads to the phone screen; a legacy call answered INVALID_SESSION for the stored session (the
 * courier logged in on another device) logs out and the open screen starts the unauthorized one
 * saying so.
 */
public class LogoutTest extends UnauthorizedScreens {

    @Test
    public void logoutByHandClearsTheStoresAndOpensThePhoneScreen() {
        logIn();
        // the login stores the courier on the io scheduler
        waitUntil(() -> get(CourierRepository.class).getCurrentCourier() != null);

        app().getAuthorizationManager().logout(LogoutReason.USER);

        assertTrue(app().getAuthorizationManager().isLoggedOut());
        assertNull(get(CourierRepository.class).getCurrentCourier());
        assertNull(SessionStore.getInstance().getSession());
        start();
        assertNotNull(waitFor(NumberFragment.class));
    }

    @Test
    public void sessionClosedByTheBackendLogsOutAsLoggedInOnAnotherDevice() {
        logIn();
        launch(OrdersActivity.class);
        backend().state().closeSession(SessionStore.getInstance().getSession());

        ApiClient.sendRequestArray("GET", Consts.Methods.GET_ACTIVE_ORDERS, true);

        Intent unauthorized = waitForStarted(UnauthorizedActivity.class);
        assertTrue(unauthorized.getBooleanExtra("extras.from_another_device", false));
        assertEquals(LogoutReason.ERROR_ANOTHER_DEVICE, app().getAuthorizationManager().getLogoutReason());
        assertNull(get(CourierRepository.class).getCurrentCourier());
    }
}
