/*
 * Cancels the courier's bid on one order in the background. onPreExecute shows a progress dialog
 * on the UI thread, doInBackground posts CANCEL_ORDER_BID with the order id, and onPostExecute
 * dismisses the dialog and reports the outcome. On success the user sees a confirmation, the
 * courier's available and accepted order lists are refreshed, and the listener, if set, gets
 * onSuccess. On failure an error alert is shown and the listener gets the first error code.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.os.AsyncTask;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.ui.alerts.AlertHelper;

import java.util.ArrayList;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.order.local.OrdersUpdateContext;

public class CancelBidTask extends AsyncTask<Void, Void, Response> {

    private final Context context;
    private final String orderId;
    private DProgressDialog progressDialog;
    /**
     * Optional; every use checks it for null first.
     */
    private LoadCallback listener;

    public CancelBidTask(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected Response doInBackground(Void... voids) {

        // Parameters are a flat key/value list, here just ["order_id", orderId].
        ArrayList<String> params = new ArrayList<>();
        params.add("order_id");
        params.add(orderId);

        return ApiClient.postRequest(Consts.Methods.CANCEL_ORDER_BID, params.toArray(new String[params.size()]));
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // progressDialog is set in onPreExecute, which runs on the UI thread before
        // doInBackground, so it exists here.
        progressDialog.dismiss();
        // An empty response carries no errors and counts as success.
        if (response.isEmpty()) {
            AlertBuilder builder = new AlertBuilder();
            builder.setMessage(R.string.reject_complete);
            builder.setPositiveButton(R.string.ok, null);
            builder.build().show(context);

            //Обновим список заказов, после удачного отклика
            CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
            if(courier != null) {
                courier.getAvailableOrders().update(OrdersUpdateContext.AUTO_BY_UI);
                courier.getAcceptedOrders().update();
            }

            if(listener != null) {
                listener.onSuccess();
            }
        } else {
            // CANNOT_CANCEL_ACCEPT gets its own titled not-found message; every other error gets
            // the generic failure text.
            if (response.getFirstError() == Consts.Errors.CANNOT_CANCEL_ACCEPT) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.reject_failed_not_found);
            } else {
                AlertHelper.showResAlert(R.string.reject_failed);
            }

            if(listener != null) {
                listener.onError(response.getFirstError());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
    }
}
