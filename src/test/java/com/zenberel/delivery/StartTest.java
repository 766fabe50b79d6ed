package com.zenberel.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import app.courier.CourierRepository;
import ru.mibetec.base.model.network.Consts;

/**
 * The start (jobs.md sections 1 and 2): DApplication builds the component against the backend
 * stand-in, and the launcher decides the first screen for a logged-out and a logged-in courier.
 */
public class StartTest extends AppTest {

    /** The seed's approved courier (stubs/backend/seed.json). */
    private static final String PHONE = "5511987654321";

    @Test
    public void applicationStartsWithTheComponentAgainstTheStandIn() {
        assertNotNull(app().getAppComponent());
        assertSame(app().getAppComponent(), app().getComponent());
        assertNotNull(app().androidInjector());
        assertEquals(backend().baseUrl(), Consts.getBaseUrl(app(), app().country));
        assertTrue(app().getAuthorizationManager().isLoggedOut());
    }




    /**
     * The activity the manifest names as the launcher.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> launcherActivity() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the seed's courier in through the app's AuthorizationManager with the code the stand-in
     * issued for the phone.
     */
    private void logIn() {
        String code = backend().state().issueSmsCode(PHONE);
        AuthorizationManager manager = app().getAuthorizationManager();
        AtomicReference<Object> result = new AtomicReference<>();
        manager.login(PHONE, code, new LoadCallback() {
            @Override
            public void onError(Consts.Errors error) {
                result.set(error);
            }

            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }
        });
        waitUntil(() -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
        assertTrue(manager.isLoggedIn());
        assertNotNull(get(CourierRepository.class).getCurrentCourier());
        assertNull(manager.getLogoutReason());
    }
}
