package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.zenberel.delivery.ui.orders.detail.QrScannerActivity;

import br.delivery.R;

import org.junit.Test;

/**
 * What the check-ins at a point rest on: a QR code from the scanner checks in (checkin-qr-code),
 * and a check-in the stand-in could not take stays queued and goes through when the connection
 * comes back.
 */
public class CheckInRulesTest extends OrderScreenTest {

    @Test
    public void scannedQrCodeChecksIn() {
        arrivedAt("5001", "9001");
        JsonArray qr = new JsonArray();
        qr.add("qr_code");
        point("5001", "9001").add("checkin_methods", qr);
        OrderDetailsActivity screen = openOrder("5001");

        screen.findViewById(R.id.orderActionBtn).performClick();
        Intent scanner = waitForStarted(QrScannerActivity.class);
        // the scanner answers with the decoded text and the data it was started with
        Intent scanned = new Intent().putExtra("code", "4821")
                .putExtra("returnable_data", (Parcelable) scanner.getParcelableExtra("returnable_data"));
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, scanned);

        waitUntil(() -> point("5001", "9001").get("is_finished").getAsBoolean());
    }

    @Test
    public void refusedCheckInStaysQueuedAndIsRetried() {
        arrivedAt("5001", "9001");
        OrderDetailsActivity screen = openOrder("5001");
        order("5001").addProperty("courier_id", 102);

        screen.startCheckOut("9001", null, null);
        enterInAlert("4821");
        waitUntil(() -> screen.getString(R.string.checkin_queued).equals(alertText()));
        assertTrue(screen.actionManager.hasCheckin("5001", "9001"));
        assertFalse(point("5001", "9001").get("is_finished").getAsBoolean());

        order("5001").addProperty("courier_id", 101);
        screen.actionManager.onConnectionChanged(true);
        waitUntil(() -> point("5001", "9001").get("is_finished").getAsBoolean());
        waitUntil(() -> !screen.actionManager.hasCheckin("5001", "9001"));
    }
}
