package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zenberel.delivery.ui.camera.CameraActivity;

import br.delivery.R;

import org.junit.Test;

/**
 * Checking in: at a point the courier checks in through the check-in choice (CheckInTypeFragment and
 * its presenter) and ActionManager's queue: a wrong code is refused and shown, and asked for
 * again, the right one finishes the point (checkin-code); at the next point a photo from the camera does
 * (checkin-place-photo), which completes the order.
 */
public class CheckInTest extends OrderScreenTest {

    @Test
    public void courierChecksInByCodeThenByPhoto() throws Exception {
        arrivedAt("5001", "9001");
        OrderDetailsActivity screen = openOrder("5001");

        checkInByCode(screen);
        enterInAlert("0000");
        waitUntil(() -> screen.getString(R.string.error_wrong_hold_code).equals(alertText()));
        assertFalse(point("5001", "9001").get("is_finished").getAsBoolean());

        // the refused code holds the point no more: the main button asks for the code again
        confirmAlert();
        checkInByCode(screen);
        enterInAlert("4821");
        waitUntil(() -> point("5001", "9001").get("is_finished").getAsBoolean());
        waitUntil(() -> screen.order.getAddress("9001").isFinished());

        arrivedAt("5001", "9002");
        screen.reloadOrder();
        waitUntil(() -> screen.order.getAddress("9002").getArrivalDateTime() != null);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.orderActionBtn).performClick();
        Intent camera = waitForStarted(CameraActivity.class);

        takePhoto(screen, camera);
        waitUntil(() -> "completed".equals(order("5001").get("status").getAsString()));
        assertTrue(point("5001", "9002").has("_picture"));
        assertEquals(2, screen.order.getAddresses().size());
    }
}
