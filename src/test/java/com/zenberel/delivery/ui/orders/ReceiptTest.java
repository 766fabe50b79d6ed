package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zenberel.delivery.ui.camera.CameraActivity;

import br.delivery.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Back-payment confirmation: once every point is done (the stand-in's 5252), the main button asks for the
 * back-payment receipt (backpayment) and then for the cash-on-delivery receipt
 * (upload-cod-payment-photo), each a photo from the camera sent through ActionManager's queue.
 */
public class ReceiptTest extends OrderScreenTest {

    @Test
    public void courierSendsTheBackPaymentAndCodReceipts() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        OrderDetailsActivity screen = openOrder("5252");

        takePhoto(screen, cameraFromMainButton(screen));
        waitUntil(() -> screen.getString(R.string.backpayment_complete).equals(alertText()));
        assertTrue(order("5252").get("backpayment_complete").getAsBoolean());
        confirmAlert();
        waitUntil(() -> screen.order.isBackpaymentCompelete());

        takePhoto(screen, cameraFromMainButton(screen));
        waitUntil(() -> screen.getString(R.string.cod_complete).equals(alertText()));
        assertTrue(order("5252").get("courier_cod_payment_photo_url").getAsString().startsWith(backend().baseUrl() + "/uploads/"));
    }

    /** The main button's choice of photo source, answered with the camera. */
    private Intent cameraFromMainButton(OrderDetailsActivity screen) {
        screen.findViewById(R.id.orderActionBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        return waitForStarted(CameraActivity.class);
    }
}
