package com.zenberel.delivery.ui.waiting_page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.appconfig.AppConfigRepository;
import br.delivery.R;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment;
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment;

import org.junit.Test;

/**
 * Issue 15, job 62: a courier whose profile at the stand-in awaits approval is sent to the waiting
 * page on start; once the stand-in approves the profile, the page shows the approval.
 */
public class WaitingPageTest extends AppTest {

    @Test
    public void pendingCourierWaitsUntilApproved() {
        backend().state().object("client_config").addProperty("waiting_page_enabled", "true");
        logIn();
        AppConfigRepository config = get(AppConfigRepository.class);
        config.getClientConfigResource().refresh();   // the config the app read at its start had the page off
        waitUntil(() -> config.getClientConfig().isWaitingPageEnabled());
        CourierWrapper courier = app().getAuthorizationManager().getCourier();
        backend().state().courierById(101).addProperty("status", "pending");
        courier.update();
        waitUntil(() -> !courier.getModel().isApproved());

        launch(OrdersActivity.class);
        Intent next = nextStartedActivity();
        assertEquals(WaitingPageActivity.class.getName(), next.getComponent().getClassName());

        WaitingPageActivity page = launch(WaitingPageActivity.class, next);
        waitUntil(() -> stateFragment(page) instanceof WaitingInfoFragment);

        backend().state().courierById(101).addProperty("status", "approved");
        courier.update();
        waitUntil(() -> stateFragment(page) instanceof ApprovedFragment);
    }

    private static Fragment stateFragment(WaitingPageActivity page) {
        Fragment root = page.getSupportFragmentManager().findFragmentById(R.id.rootView);
        return root == null ? null : root.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
