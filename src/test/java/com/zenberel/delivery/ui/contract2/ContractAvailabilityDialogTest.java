package com.zenberel.delivery.ui.contract2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.contract.RouteTest;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;

import org.junit.Test;

import br.delivery.R;

/**
 * The contract availability dialog. A CONTRACT_AVAILABILITY_CHANGED push with an immediate
 * screen action, handed to the app's screen notifications as the push service hands it on (the
 * service's own injection waits on the order popups' binding), while the route screen is open,
 * shows the dialog; its button opens the timeslots.
 */
public class ContractAvailabilityDialogTest extends AppTest {

    @Test
    public void pushShowsTheDialogThatOpensTheTimeslots() {
        logIn();
        RouteTest.activeContract(backend());
        RouteActivity orders = launch(RouteActivity.class);

        java.util.Map<String, String> push = new java.util.HashMap<>();
        push.put("type", "contract_availability_changed");
        push.put("body", "Shifts are open");
        push.put("execution_type", "immediately");
        push.put("processing_priority", "default");
        push.put("action", "{\"action_type\": \"screen_type\", \"screen_type\": \"contract_availability_popup\","
                + " \"screen_params\": {\"title\": \"New shifts\", \"message\": \"Shifts for tomorrow are open\"}}");
        get(ScreenNotificationService.class).handleNotification(app(), push).subscribe();

        waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("ContractAvailability") != null);
        Dialog dialog = ((ContractAvailabilityDialog) orders.getSupportFragmentManager()
                .findFragmentByTag("ContractAvailability")).getDialog();
        assertNotNull(dialog);
        assertEquals("Shifts for tomorrow are open", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.positiveButton).performClick();
        Intent next = nextStartedActivity();
        assertEquals(TimeslotsActivity.class.getName(), next.getComponent().getClassName());
    }
}
