package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.zenberel.delivery.ui.camera.CameraActivity;

import br.delivery.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Back-payment confirmation: once every point is done, the main button asks for the back-payment receipt
 * (backpayment) and then for the cash-on-delivery receipt (upload-cod-payment-photo), each a photo
 * from the camera sent through ActionManager's queue.
 */
public class ReceiptTest extends OrderScreenTest {

    @Test
    public void courierSendsTheBackPaymentAndCodReceipts() throws Exception {
        for (JsonElement point : order("5004").getAsJsonArray("points")) {
            point.getAsJsonObject().addProperty("is_finished", true);
        }
        order("5004").addProperty("is_backpayment_photo_required", true);
        order("5004").addProperty("backpayment_amount", "21.00");
        order("5004").addProperty("backpayment_details", "Pay the sender back");
        order("5004").addProperty("is_courier_cod_payment_photo_required", true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        OrderDetailsActivity screen = openOrder("5004");

        takePhoto(screen, cameraFromMainButton(screen));
        waitUntil(() -> screen.getString(R.string.backpayment_complete).equals(alertText()));
        assertTrue(order("5004").get("backpayment_complete").getAsBoolean());
        confirmAlert();
        waitUntil(() -> screen.order.isBackpaymentCompelete());

        takePhoto(screen, cameraFromMainButton(screen));
        waitUntil(() -> screen.getString(R.string.cod_complete).equals(alertText()));
        assertTrue(order("5004").get("courier_cod_payment_photo_url").getAsString().startsWith(backend().baseUrl() + "/uploads/"));
    }

    /** The main button's choice of photo source, answered with the camera. */
    private Intent cameraFromMainButton(OrderDetailsActivity screen) {
        screen.findViewById(R.id.orderActionBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        return waitForStarted(CameraActivity.class);
    }
}
