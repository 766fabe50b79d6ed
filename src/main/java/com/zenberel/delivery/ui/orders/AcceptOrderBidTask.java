/*
 * Sends the courier's bid on an order to the server off the main thread and reports the outcome on
 * the UI thread. onPreExecute shows a progress dialog, doInBackground posts the bid and, for
 * orders in taking mode, waits until the order loader reports the order active, and onPostExecute
 * dismisses the dialog and either confirms success or maps the first server error to an alert. On
 * success it also refreshes the courier's order lists, records analytics and notifies the
 * callback; the progress dialog field is the only state carried between the three phases.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.order.OrderLoader;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.ui.alerts.AlertHelper;

import java.util.ArrayList;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent;
import ru.mibetec.model.analytics.events.OrderAcceptedEvent;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersUpdateContext;

public class AcceptOrderBidTask extends AsyncTask<Void, Void, Response> {
    private final Context context;
    private final Order order;
    /**
     * When true, pressing OK on the success alert reopens the orders screen on its
     * available-orders page.
     */
    private final boolean openOrdersOnFinish;
    /**
     * Adds the is_by_autoclicker flag to the request when set.
     */
    private final boolean byAutoclicker;
    private final OrderEvents.Source source;
    private final OrderChangeListener callback;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, which AsyncTask runs in that order,
     * so it is set before the result arrives.
     */
    private Dialog progressDialog;

    public AcceptOrderBidTask(Context context, Order order, boolean openOrdersOnFinish, boolean byAutoclicker, OrderEvents.Source source, OrderChangeListener callback) {
        this.context = context;
        this.order = order;
        this.openOrdersOnFinish = openOrdersOnFinish;
        this.byAutoclicker = byAutoclicker;
        this.source = source;
        this.callback = callback;
    }

    /**
     * Handler for the success alert's OK button. CLEAR_TOP brings an existing orders activity
     * forward and drops the activities above it instead of stacking another copy.
     */
    private void onWarningConfirmed(DialogInterface dialog, int which) {
        if (openOrdersOnFinish) {
            Intent intent = new Intent(context, OrdersActivity.class);
            intent.putExtra("page", OrdersActivity.PageType.AVAILABLE_ORDERS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected Response doInBackground(Void... params) {
        // Arguments form a flat list of alternating keys and values; for example an order with id
        // 42 and no location fix gives [order_id, 42].
        ArrayList<String> postArgs = new ArrayList<>();
        postArgs.add("order_id");
        postArgs.add(order.getId());
        Location lastLocation = BaseLocator.getInstance().getLocation();
        // Coordinates are sent only when the locator has a location; without one the bid carries
        // just the order id.
        if (lastLocation != null) {
            postArgs.add("latitude");
            postArgs.add(Double.toString(lastLocation.getLatitude()));
            postArgs.add("longitude");
            postArgs.add(Double.toString(lastLocation.getLongitude()));
        }
        if (byAutoclicker) {
            postArgs.add("is_by_autoclicker");
            postArgs.add("true");
        }
        Response response = ApiClient.postRequest(Consts.Methods.ADD_ORDER_BID, postArgs.toArray(new String[0]));

        // An empty response is treated as success. In taking mode the task then blocks this
        // background thread until the loader reports the order active, so the UI confirms only
        // after that wait; any exception while waiting replaces the response with UNKNOWN_ERROR,
        // which is then handled by the error branch of onPostExecute.
        if (response.isEmpty() && order.isTakingModeEnabled()) {
            try {
                OrderLoader orderLoader = new OrderLoader();
                orderLoader.awaitActive(order.getId()).blockingAwait();
            } catch (Exception e) {
                response = new Response(Consts.Errors.UNKNOWN_ERROR);
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        // Dismissed before either branch so the dialog never stays up after the request ends.
        progressDialog.dismiss();
        if (response.isEmpty()) {
            // Analytics Event
            Analytics.trackEvent(new OrderAcceptedEvent(source));

            AlertBuilder bld = new AlertBuilder();
            // Not cancelable, so the only way out is OK, which runs onWarningConfirmed.
            bld.setMessage(order.isTakingModeEnabled() ? R.string.taking_mode_after_order_warning : R.string.accept_complete);
            bld.setPositiveButton(R.string.ok, this::onWarningConfirmed);
            bld.setCancelable(false);
            bld.build().show(context);

            CourierWrapper wrapper = AuthorizationManager.getInstance().getCourier();
            // Lists are refreshed only when a courier is signed in; the callback below runs either
            // way.
            if (wrapper != null) {
                wrapper.getAcceptedOrders().update();
                wrapper.getActiveOrders().update();
                wrapper.getAvailableOrders().update(OrdersUpdateContext.AUTO_BY_UI);

                // Analytics Event
                if (wrapper.getModel().getStatistics().getTotalOrdersCount() == 0) {
                    Analytics.trackEvent(new FirstOrderAcceptedEvent(source));
                }
            }

            callback.onOrderChanged(order);
        } else {
            // Each known error code selects its own message; missing-parameter and
            // order-became-unavailable share the same text, and any other code gets the generic
            // failure message.
            if (response.getFirstError() == Consts.Errors.REQUIRED_PARAMETER_IS_MISSING) {
                AlertHelper.showResAlert(R.string.accept_failed_unavailable);
            } else if (response.getFirstError() == Consts.Errors.HAS_INCOMPLETE_TASKS) {
                AlertHelper.showResAlert(R.string.accept_failed_incomplete);
            } else if (response.getFirstError() == Consts.Errors.ALREADY_ACCEPTED) {
                AlertHelper.showResAlert(R.string.accept_failed_already_accepted);
            } else if (response.getFirstError() == Consts.Errors.AUCTION_COMPLETE) {
                AlertHelper.showResAlert(R.string.accept_failed_auction_finished);
            } else if (response.getFirstError() == Consts.Errors.ORDER_BECAME_UNAVAILABLE) {
                AlertHelper.showResAlert(R.string.accept_failed_unavailable);
            } else if (response.getFirstError() == Consts.Errors.AUTOACCPET_ENABLED) {
                AlertHelper.showResAlert(R.string.accept_failed_autoaccept);
            } else if (response.getFirstError() == Consts.Errors.WRONG_ORDER) {
                AlertHelper.showResAlert(R.string.accept_failed_mismatch);
            } else if (response.getFirstError() == Consts.Errors.ORDER_BIDDING_BY_AUTO_CLICKER_IS_FORBIDDEN) {
                AlertHelper.showResAlert(R.string.accept_failed_bidding_by_auto_clicker);
            } else {
                AlertHelper.showResAlert(R.string.accept_failed);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
    }
}
