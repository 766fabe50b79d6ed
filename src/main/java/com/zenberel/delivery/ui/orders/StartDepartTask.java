/*
 * Tells the server the courier is starting toward one point of an order, then reports the outcome
 * through dialogs. onPreExecute shows a progress dialog, and doInBackground posts
 * POINT_START_EXECUTION with the point id, an optional server-adjusted arrival time and the
 * current location when known. onPostExecute dismisses the progress dialog. On success the user
 * sees a notification message, extended when the point uses code check-in, and the listener hears
 * onSuccess only after OK. On failure the alert lets the user report the error to the listener or
 * retry with a fresh task.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.AsyncTask;

import br.delivery.R;

import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;

import app.time.DateFormats;
import app.data.room.provider.ServerClock;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

public class StartDepartTask extends AsyncTask<Void, Void, Response> {

    private final Context context;
    private final String pointId;
    private final String orderId;
    /**
     * Optional; when null, no arrival_due is sent.
     */
    private final Date arrivalDue;
    private Dialog progressDialog;
    /**
     * May be null; every callback checks it before use.
     */
    private final LoadCallback listener;

    public StartDepartTask(Context context, String orderId, String pointId, Date arrivalDue, LoadCallback listener) {
        this.context = context;
        this.listener = listener;
        this.orderId = orderId;
        this.pointId = pointId;
        this.arrivalDue = arrivalDue;
    }

    @Override
    protected Response doInBackground(Void... voids) {

        // A flat key/value list: point_id first, then optionally arrival_due and the latitude and
        // longitude pairs, for example [point_id, p1, latitude, 1.5, longitude, 2.5].
        ArrayList<String> params = new ArrayList<>();
        // Read on the worker thread; a null location just leaves the coordinates out.
        Location currentLocation = BaseLocator.getInstance().getLocation();

        params.add("point_id");
        params.add(pointId);

        if (arrivalDue != null) {
            params.add("arrival_due");
            // Fix timestamp for server
            DateTime serverArrivalDue = ServerClock.INSTANCE.applyDelta(new DateTime(arrivalDue));
            params.add(DateFormats.formatIsoDateTime(serverArrivalDue));
        }
        
        if(currentLocation != null) {
            params.add("latitude");
            params.add(Double.toString(currentLocation.getLatitude()));
            params.add("longitude");
            params.add(Double.toString(currentLocation.getLongitude()));
        }

        return ApiClient.postRequest(Consts.Methods.POINT_START_EXECUTION, params.toArray(new String[params.size()]));
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // Created in onPreExecute, which runs on the UI thread before doInBackground, so it is set
        // by now.
        progressDialog.dismiss();
        // An empty response carries no errors and counts as success.
        if (response.isEmpty()) {
            Address address = null;
            //нам нужно проверить, а ввод кода пока не требуется ли
            CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
            if(courier != null){
                Order order = courier.getActiveOrders().getOrder(orderId);
                if (order != null){
                    address = order.getAddress(pointId);
                }
            }
            StringBuilder dialogMessage = new StringBuilder();
            dialogMessage.append(context.getResources().getString(R.string.order_depart_dispatcher_client_notified));
            // The second line is added only when the point's check-in methods include CODE. With
            // no courier, no order in the active list or no such address, only the first line is
            // shown.
            if (address != null && address.getCheckInMethods().contains(Address.CheckInMethod.CODE)) {
                dialogMessage.append("\n").append(context.getResources().getString(R.string.address_with_code_dialog_description));
            }

            AlertBuilder builder = new AlertBuilder();

            builder.setMessage(dialogMessage.toString());
            // Not cancelable, so the listener's onSuccess is reached only through OK.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, (dialog, i) -> onSuccessDismissed(dialog, i));
            builder.build().show(context);
        } else {
            AlertBuilder builder = new AlertBuilder();

            // INVALID_ROUTE_SEQUENCE gets a route-changed message; every other error gets the
            // generic start failure text.
            if (response.getFirstError() == Consts.Errors.INVALID_ROUTE_SEQUENCE) {
                builder.setMessage(R.string.route_was_updated_you_should_go_on_another_point);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> onInvalidRouteCancel(response, dialog, which));
            } else {
                builder.setMessage(R.string.start_depart_failed);
            }

            builder.setCancelable(false);
            // Cancel reports the response's first error code to the listener.
            builder.setNegativeButton(R.string.cancel, (dialog, id) -> onErrorCancel(response, dialog, id));
            // Retry builds a new task with the same arguments, because an AsyncTask instance can
            // run only once.
            builder.setPositiveButton(R.string.request_interval_repeat, (dialog, id) -> retryStartExecution(dialog, id));

            builder.build().show(context);
        }
    }

    /**
     * Success is reported when the user taps OK, not when the response arrives.
     */
    private void onSuccessDismissed(DialogInterface dialog, int id) {
        if(listener != null) {
            listener.onSuccess();
        }
    }

    private void onInvalidRouteCancel(Response response, DialogInterface dialog, int which) {
        if(listener != null) {
            listener.onError(response.getFirstError());
        }
    }

    private void onErrorCancel(Response response, DialogInterface dialog, int id) {
        if(listener != null) {
            listener.onError(response.getFirstError());
        }
    }

    private void retryStartExecution(DialogInterface dialog, int id) {
        new StartDepartTask(context, orderId, pointId, arrivalDue, listener).executeOnExecutor(ExecutorProvider.getExecutor());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
    }
}
