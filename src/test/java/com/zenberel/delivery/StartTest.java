/*
 * Checks how the app starts: the application object exposes its injection component and the
 * backend URL, and the manifest's launcher activity picks the first screen from the login state.
 * logIn switches a test to a stored courier before launching. The launcher class is read from the
 * manifest's launch intent, so the tests follow whichever activity the manifest names.
 */
package com.zenberel.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;


import androidx.fragment.app.FragmentActivity;

import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;

import org.junit.Test;

import ru.mibetec.base.model.network.Consts;

/**
 * The start: DApplication builds the component against the backend
 * stand-in, and the launcher decides the first screen for a logged-out and a logged-in courier.
 */
public class StartTest extends AppTest {

    @Test
    public void applicationStartsWithTheComponentAgainstTheStandIn() {
        assertNotNull(app().getAppComponent());
        assertSame(app().getAppComponent(), app().getComponent());
        assertNotNull(app().androidInjector());
        // The base URL the app builds for its country must equal the backend's, so every request
        // in these tests reaches it.
        assertEquals(backend().baseUrl(), Consts.getBaseUrl(app(), app().country));
        assertTrue(app().getAuthorizationManager().isLoggedOut());
    }

    @Test
    public void launcherSendsALoggedOutCourierToThePhoneNumberScreen() {
        Activity launcher = launch(launcherActivity());

        // The launcher hands over to UnauthorizedActivity and finishes; Robolectric does not start
        // the next activity, so its intent is launched by hand below.
        Intent next = nextStartedActivity();
        assertNotNull(next);
        assertEquals(UnauthorizedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        FragmentActivity authorization = launch(UnauthorizedActivity.class, next);
        waitUntil(() -> findResumed(authorization.getSupportFragmentManager(), NumberFragment.class) != null);
        System.out.println("First screen: " + authorization.getClass().getSimpleName() + " showing "
            + NumberFragment.class.getSimpleName());
    }

    @Test
    public void launcherKeepsALoggedInCourierOnTheOrdersScreen() {
        logIn();

        Activity launcher = launch(launcherActivity());

        // For a logged-in courier the launcher is itself OrdersActivity and stays open; any intent
        // it starts must not lead back to authorization.
        assertTrue(launcher instanceof OrdersActivity);
        assertFalse(launcher.isFinishing());
        Intent next = nextStartedActivity();
        assertTrue(next == null || !UnauthorizedActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void unauthorizedFlowOpensTheOrdersScreenForAStoredCourier() {
        logIn();

        launch(UnauthorizedActivity.class);

        // The authorization screen finds the stored courier and starts OrdersActivity; each poll
        // takes the next started intent until that one appears.
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && OrdersActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * The activity the manifest names as the launcher.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> launcherActivity() {
        // getLaunchIntentForPackage resolves the activity declared with MAIN and LAUNCHER in the
        // manifest, and returns null when there is none.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
