package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem;

import com.zenberel.utils.SelectImageUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

import br.delivery.R;

/**
 * Base of the order-execution tests: the order screen opened as the lists open it, the stand-in's
 * orders and points, and the app's alert dialogs (AlertDialogView) read and answered.
 */
abstract class OrderScreenTest extends AppTest {

    /** Logs the courier in and opens the order as the lists do, once its data is shown. */
    protected OrderDetailsActivity openOrder(String orderId) {
        return openOrder(orderId, () -> OrderDetailsActivity.createOrderIntent(app(), orderId));
    }

    /** Logs the courier in and opens the order from its row on the list of the orders screen's page (tab), once its data is shown. */
    protected OrderDetailsActivity openFromList(OrdersActivity.PageType page, String orderId) {
        return openOrder(orderId, () -> {
            OrdersActivity orders = launch(OrdersActivity.class);
            orders.showPage(page);
            row(orders.pagerAdapter.getFragment(page).requireView(),
                item -> item instanceof OrderViewItem && ((OrderViewItem) item).getOrderId().equals(orderId)).performClick();
            return waitForStarted(OrderDetailsActivity.class);
        });
    }

    private OrderDetailsActivity openOrder(String orderId, Supplier<Intent> opening) {
        // the device's location is outside: check-ins and arrivals take the last known one as it is
        backend().state().object("client_config").addProperty("checkin_location_check_type", "none");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        OrderDetailsActivity screen = launch(OrderDetailsActivity.class, opening.get());
        waitUntil(() -> screen.order != null && screen.order.getId().equals(orderId));
        return screen;
    }

    /** Taps the main button at an arrived point and the row at position of the check-in choice it opens. */
    protected void chooseCheckIn(OrderDetailsActivity screen, int position) {
        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> screen.getCheckInTypeFragment() != null && screen.getCheckInTypeFragment().getView() != null);
        RecyclerView list = screen.getCheckInTypeFragment().requireView().findViewById(R.id.checkInTypesList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkinTypeLayout).performClick();
        idle();
    }

    /** Makes the order the courier's with the point started and arrived at, as taking the order and starting its point leave it. */
    protected void arrivedAt(String orderId, String pointId) {
        order(orderId).addProperty("status", "active");
        order(orderId).addProperty("courier_id", 101);
        point(orderId, pointId).addProperty("is_execution_started", true);
        point(orderId, pointId).addProperty("arrival_datetime", backend().state().now());
    }

    /**
     * Taps the main button to start the order's next point (Depart) and again to arrive there, answering both alerts;
     * each tap once the button shows that step, as a person waits for it: until the reload of an order just taken has
     * come back, the button still offers Accept.
     */
    protected void departAndArrive(OrderDetailsActivity screen, String pointId) {
        View button = screen.findViewById(R.id.orderActionBtn);
        waitUntil(() -> hasText(button, departLabel(screen, pointId)));
        button.performClick();
        waitUntil(() -> alertText() != null && alertText().startsWith(screen.getString(R.string.order_depart_dispatcher_client_notified)));
        confirmAlert();
        waitUntil(() -> screen.order.getAddress(pointId).isExecutionStarted() && hasText(button, screen.getString(R.string.arrive_button)));
        button.performClick();
        waitUntil(() -> screen.order.getAddress(pointId).getArrivalDateTime() != null && alertText() != null);
        confirmAlert();
    }

    /** The main button's label for departing to the point: the order's first, its last, or the one at its place. */
    private static String departLabel(OrderDetailsActivity screen, String pointId) {
        if (screen.order.getStartAddress().getId().equals(pointId)) {
            return screen.getString(R.string.depart_order_first_point);
        }
        return screen.order.getFinishAddress().getId().equals(pointId) ? screen.getString(R.string.depart_order_last_point)
                : screen.getString(R.string.depart_order_n_point_format, String.valueOf(screen.order.getAddress(pointId).getSequence() + 1));
    }

    /** Taps the main button at an arrived point and waits for the check-in's code field. */
    protected void checkInByCode(OrderDetailsActivity screen) {
        screen.findViewById(R.id.orderActionBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.editText) != null);
    }

    /** Answers the camera the app started with a photo in the shared temp file, as CameraActivity does. */
    protected void takePhoto(Activity screen, Intent camera) throws IOException {
        try (FileOutputStream out = new FileOutputStream(SelectImageUtils.getTempFile(screen))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent photo = new Intent().putExtra("returnable_data", (Parcelable) camera.getParcelableExtra("returnable_data"));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    protected JsonObject order(String orderId) {
        return backend().state().find("orders", "order_id", orderId);
    }

    protected JsonObject point(String orderId, String pointId) {
        for (JsonElement point : order(orderId).getAsJsonArray("points")) {
            if (point.getAsJsonObject().get("point_id").getAsString().equals(pointId)) {
                return point.getAsJsonObject();
            }
        }
        throw new AssertionError("no point " + pointId);
    }

    /** The text of the last alert shown (null: none). */
    protected String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Types text into the last alert's field and taps its positive button. */
    protected void enterInAlert(String text) {
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText(text);
        confirmAlert();
    }

    /** Taps the positive button of the last alert shown. */
    protected void confirmAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.positiveButton).performClick();
        idle();
    }
}
