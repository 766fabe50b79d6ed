package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;

import br.delivery.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNfcAdapter;

import ru.mibetec.model.order.local.Order;
import ru.mibetec.ui.edit_order.EditOrderActivity;

/**
 * Checking in: at a point the courier checks in through the check-in choice (CheckInTypeFragment and
 * its presenter) and ActionManager's queue: a wrong code is refused and shown, and asked for
 * again, the right one finishes the point (checkin-code); at the next point a photo from the camera
 * (the standard camera handed its file as a content uri) does
 * (checkin-place-photo), which completes the order, late (its footer shows the first point's lateness).
 * From the active list, active order 5002 as the stand-in has it: its last point started, arrived at and
 * signed (checkin-signature) closes the order with nothing left queued. A point added to an order on its
 * edit screen is checked in by photo as the order's last point. A last point paid by card (the payment
 * app, cancelled once) or by a link sent by SMS to the client's phone is checked in once its payment
 * completes, one paid in cash at once, and the order with it; a link payment that fails is no check-in.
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
        // the standard camera is handed the temp file through the app's provider, not as a file uri
        launch(CameraActivity.class, camera).findViewById(R.id.openStandardCamera).performClick();
        confirmAlert();
        Uri output = nextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        takePhoto(screen, camera);
        waitUntil(() -> "completed".equals(order("5001").get("status").getAsString()));
        assertTrue(point("5001", "9002").has("_picture"));
        assertEquals(2, screen.order.getAddresses().size());
        // checked in long after its first point's window: the footer shows the minutes past it
        JsonObject first = point("5001", "9001");
        long late = first.get("lateness_minutes").getAsLong();
        assertEquals(Duration.between(Instant.parse(first.get("courier_finish_datetime").getAsString()), Instant.now()).toMinutes(), late, 1);
        waitUntil(() -> hasText(screen.getWindow().getDecorView(),
                screen.getString(R.string.order_bottom_completed_with_lateness_no_penalty_text, String.valueOf(late))));
    }

    @Test
    public void activeOrderClosedFromItsScreenCompletesWithNothingQueued() throws Exception {
        OrderDetailsActivity screen = openFromList(OrdersActivity.PageType.ACTIVE, "5002");
        departAndArrive(screen, "9004");
        waitUntil(() -> hasText(screen.findViewById(R.id.orderActionBtn), screen.getString(R.string.order_close_order)));
        screen.findViewById(R.id.orderActionBtn).performClick(); // the check-in panel starts the point's one method
        Intent signing = waitForStarted(HandSignatureActivity.class);
        HandSignatureActivity signature = launch(HandSignatureActivity.class, signing);
        ViewGroup bar = signature.findViewById(R.id.activityBar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(screen).receiveResult(signing, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());

        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
        assertEquals("completed", order("5002").get("status").getAsString());
        assertTrue(point("5002", "9004").has("_picture"));
        assertNull(alertText());
        assertFalse(screen.actionManager.hasPendingAction(screen.order));
    }

    @Test
    public void pointAddedToTheOrderIsCheckedIn() throws Exception {
        OrderDetailsActivity screen = openOrder("5101");
        screen.showEditOrderDialog(); // the order's Edit, both warnings answered
        confirmAlert();
        confirmAlert();
        EditOrderActivity edit = launch(EditOrderActivity.class, waitForStarted(EditOrderActivity.class));
        RecyclerView items = edit.findViewById(R.id.itemsList);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.findViewHolderForAdapterPosition(3).itemView.performClick(); // add a point, after the order's two
        idle();
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.findViewWithTag("address3_address").performClick();
        waitUntil(() -> edit.findViewById(R.id.searchInput) != null);
        pickAddress(edit.getWindow().getDecorView(), "Rua Aug", "Rua Augusta");
        View[] send = new View[1];
        waitUntil(() -> (send[0] = edit.findViewById(R.id.sendBatchButton)) != null && send[0].isShown());
        send[0].performClick();
        waitUntil(() -> alertText() != null);
        confirmAlert(); // the order's new payment
        // the edit saved, as its message shows: on the answer the app stores the order as it stood before the edit,
        // over what a reload that came back first had brought
        waitUntil(() -> edit.getString(R.string.order_edited_message).equals(alertText()));
        confirmAlert();

        String added = order("5101").getAsJsonArray("points").get(2).getAsJsonObject().get("point_id").getAsString();
        point("5101", "9101").addProperty("is_finished", true); // the order's own points done
        point("5101", "9102").addProperty("is_finished", true);
        screen.reloadOrder();
        waitUntil(() -> screen.order.getAddress(added) != null);
        departAndArrive(screen, added);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        chooseCheckIn(screen, 0); // by photo
        takePhoto(screen, waitForStarted(CameraActivity.class));
        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
    }

    @Test
    public void pointPaidByCardAfterACancelIsCheckedIn() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        PackageInfo paymentApp = new PackageInfo();
        paymentApp.packageName = "com.tap2go.softpos";
        shadowOf(app().getPackageManager()).installPackage(paymentApp);
        OrderDetailsActivity screen = atLastPointOf5004();

        chooseCheckIn(screen, 0);
        shadowOf(screen).receiveResult(paymentAppStarted(), Activity.RESULT_CANCELED, null);
        ((ViewGroup) screen.findViewById(R.id.buttonsContainer)).getChildAt(0).performClick(); // its repeat
        Intent charging = paymentAppStarted();
        paid("5004");
        app().sendBroadcast(new Intent(CardCheckInFragment.PAYMENT_RESULT_BROADCAST)
            .putExtra(CardCheckInFragment.NOTIFICATION_EXTRA, CardCheckInFragment.NOTIFICATION_RESULT_FINISHED));
        shadowOf(screen).receiveResult(charging, Activity.RESULT_OK, null);
        screen.reloadOrder(); // as the screen does when it resumes once the payment app has closed

        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
        assertTrue(screen.order.getAddress("9008").isFinished());
        assertNull(alertText()); // the payment app's result is the sheet's, no error of the screen's
    }

    @Test
    public void pointPaidByLinkSentBySmsIsCheckedIn() throws Exception {
        OrderDetailsActivity screen = atLastPointOf5004();

        chooseCheckIn(screen, 0);
        Intent started = waitForStarted(DelayedCheckInFlowActivity.class);
        DelayedCheckInFlowActivity link = launch(DelayedCheckInFlowActivity.class, started);
        assertEquals(View.VISIBLE, link.findViewById(R.id.editPhoneButton).getVisibility());
        link.findViewById(R.id.btn_submit).performClick();
        JsonObject payment = backend().state().find("cod_payments", "order_id", "5004");
        waitUntil(() -> payment.has("link_sent_to"));
        assertEquals("5511944443333", payment.get("link_sent_to").getAsString());
        paid("5004");
        waitUntil(() -> alertText() != null);
        confirmAlert();
        shadowOf(screen).receiveResult(started, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());

        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
        assertTrue(screen.order.getAddress("9008").isFinished());
    }

    @Test
    public void linkPaymentThatFailsLeavesThePointOpen() throws Exception {
        OrderDetailsActivity screen = atLastPointOf5004();

        chooseCheckIn(screen, 0);
        DelayedCheckInFlowActivity link = launch(DelayedCheckInFlowActivity.class, waitForStarted(DelayedCheckInFlowActivity.class));
        link.findViewById(R.id.btn_submit).performClick();
        JsonObject payment = backend().state().find("cod_payments", "order_id", "5004");
        waitUntil(() -> payment.has("link_sent_to"));
        payment.addProperty("status", "error");
        waitUntil(() -> alertText() != null);
        confirmAlert();

        assertFalse(link.isFinishing()); // the failure's OK is no check-in
        assertFalse(shadowOf(link).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void pointPaidInCashIsCheckedIn() {
        OrderDetailsActivity screen = atLastPointOf5004();
        chooseCheckIn(screen, 1); // after the link
        waitUntil(() -> screen.order.getType() == Order.Type.COMPLETED);
    }

    /** Order 5004 opened from the active list at its last point, the one paid on delivery, arrived at. */
    private OrderDetailsActivity atLastPointOf5004() {
        point("5004", "9007").addProperty("is_finished", true);
        arrivedAt("5004", "9008");
        return openFromList(OrdersActivity.PageType.ACTIVE, "5004");
    }

    /** The payment app, once the card payment's sheet has started it. */
    private Intent paymentAppStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = nextStartedActivity();
            if (intent != null && CardCheckInFragment.PAYMENT_ACTION.equals(intent.getAction())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The order's payment paid, as the client on the link's page or the payment app's charge pays it. */
    private void paid(String orderId) throws IOException {
        JsonObject payment = backend().state().find("cod_payments", "order_id", orderId);
        new URL(backend().baseUrl() + "/cod-payment/" + payment.get("id").getAsString() + "/paid").openStream().close();
    }
}
