package com.zenberel.delivery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.courier.CourierRepository;
import app.orders.state.OrdersRepository;

import br.delivery.R;

import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.mibetec.base.model.session.SessionStore;

/**
 * Logging out by hand (as the profile and help screens do) clears the courier and the session
 * and leads to the phone screen; once the backend has closed the session (the courier logged in on
 * another device), the orders screen's own calls log out and start the phone screen saying so,
 * with no error left undelivered on the way (a list's listener outliving its request); the orders
 * screen or the profile opened with the closed session leaves so too, laying out no page of the
 * courier that is gone.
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
        AtomicReference<Throwable> undelivered = new AtomicReference<>();
        RxJavaPlugins.setErrorHandler(undelivered::set);
        try {
            logIn();
            launch(OrdersActivity.class);
            OrdersRepository orders = get(OrdersRepository.class);
            AtomicReference<Object> firstPage = new AtomicReference<>();
            orders.getPastOrders().subscribe(firstPage::set, firstPage::set);
            waitUntil(() -> firstPage.get() != null);
            backend().state().closeSession(SessionStore.getInstance().getSession());

            // the app's next calls: the profile's refresh (2.x), then the completed list's next page (legacy)
            get(CourierRepository.class).fetchCourier();
            orders.getPastOrders().subscribe(page -> { }, error -> { });

            landsOnThePhoneScreenFromAnotherDevice();
            assertNull(undelivered.get());

            // the orders screen, then the profile, opened with the session closed: their own calls log out
            for (Class<? extends Activity> screen : Arrays.asList(OrdersActivity.class, ProfileActivity.class)) {
                logIn();
                backend().state().closeSession(SessionStore.getInstance().getSession());
                launch(screen);
                landsOnThePhoneScreenFromAnotherDevice();
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void landsOnThePhoneScreenFromAnotherDevice() {
        Intent unauthorized = waitForStarted(UnauthorizedActivity.class);
        assertTrue(unauthorized.getBooleanExtra("extras.from_another_device", false));
        assertEquals(LogoutReason.ERROR_ANOTHER_DEVICE, app().getAuthorizationManager().getLogoutReason());
        assertNull(get(CourierRepository.class).getCurrentCourier());
        Dialog earlier = ShadowDialog.getLatestDialog();
        activity = launch(UnauthorizedActivity.class, unauthorized);
        assertNotNull(waitFor(NumberFragment.class));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != earlier && alert.isShowing());
        assertTrue(hasText(alert.getWindow().getDecorView(), activity.getString(R.string.error_logged_on_another_device)));
    }
}
