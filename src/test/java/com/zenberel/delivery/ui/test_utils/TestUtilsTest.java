/*
 * Starts a second backend server and uses TestUtilsActivity's list to set a custom API domain to
 * that server's host. It then checks both the stored override and that a quick-registration
 * request reaches the second server. click finds a shown text view through find's depth-first
 * search and climbs to the nearest ancestor with a click listener. The finally block stops the
 * extra server even when an assertion fails.
 */
package com.zenberel.delivery.ui.test_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.delivery.R;
import ru.mibetec.base.model.network.Consts;
import stubs.backend.BackendServer;

/**
 * The test utilities screen points the app at another API host, and the next request
 * goes there.
 */
public class TestUtilsTest extends AppTest {

    @Test
    public void theApiUrlScreenSetsTheHostOfTheNextRequest() throws Exception {
        BackendServer other = BackendServer.start();
        try {
            logIn();
            TestUtilsActivity screen = launch(TestUtilsActivity.class);

            click(screen.findViewById(android.R.id.content), "API base url");
            click(screen.findViewById(android.R.id.content), "Custom domain");
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            String host = other.baseUrl().replace("http://", "");
            ((EditText) dialog.findViewById(R.id.editText)).setText(host);
            dialog.findViewById(R.id.positiveButton).performClick();
            screen.onBackPressed();
            // Runs pending main-thread work before the preferences are read.
            idle();

            assertEquals("http://" + host, Consts.getOverridePreferences(app()).getString("api_override", null));
            String phone = "5511912345678";
            HttpRequest registration = new HttpRequest(Consts.Methods.QUICK_REGISTRATION);
            registration.addParam("phone", phone);
            // The code is issued by the second server's state, so it matches only there.
            registration.addParam("code", other.state().issueSmsCode(phone));
            ApiClient.execute(registration);
            // The courier exists at the second server only if the request went there.
            assertNotNull(other.state().courierByPhone(phone));
        } finally {
            other.stop();
        }
    }

    /**
     * Clicks the list row that shows text, as the courier taps it.
     */
    private void click(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row " + text, row);
        // Starts at the matched view itself and moves up until a view has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Lets the click's result appear before the next lookup.
        idle();
    }

    private static View find(View view, String text) {
        // Matches by prefix and only among shown views, so a hidden view with the same text is
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // When nothing matches, click turns this null into an assertion failure naming the text.
        return null;
    }
}
