/*
 * Fetches one order by id from the orders endpoint and reports the result through a callback
 * posted to the main looper. run performs the HTTP call on whichever thread executes it, so
 * callers hand it to a background executor or run it on an Rx scheduler; only the callback
 * delivery switches threads. Each entry in the response's orders array produces one onSuccess
 * call: two entries call onSuccess twice, and an empty array calls neither callback.
 */
package com.zenberel.delivery.model.order;

import android.os.Handler;
import android.os.Looper;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;

import app.core.base.logging.Logger;

public class SingleOrderRequest implements Runnable {
  /**
   * Interface for callback to be invoked by SingleOrderRequest when it's finished
   */
  public interface SingleOrderCallback {
    /**
     * Will be called on UI thread.
     * @param order Loaded Order
     */
    void onSuccess(Order order);

    /**
     * Will be called on UI thread.
     * @param error Error describing what went wrong
     */
    void onError(Consts.Errors error);
  }

  /**
   * Created on construction on the main looper, so every delivery runs on the main thread
   * whichever thread runs run().
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final SingleOrderCallback callback;
  private final String orderId;

  public SingleOrderRequest(String id, SingleOrderCallback callback) {
    orderId = id;
    this.callback = callback;
  }

  @Override
  public void run() {
    HttpRequest request = new HttpRequest(Consts.Methods.ORDERS);

    request.addParam("order_id", orderId);

    Response response = ApiClient.execute(request);

    // When isEmpty returns true the body is parsed as orders; otherwise the response's first error
    // is delivered.
    if (response.isEmpty()) {
      try {
        JSONObject json = response.getJsonObject();
        JSONArray ordersArray = json.getJSONArray("orders");
        for (int i = 0; i < ordersArray.length(); i++) {
          JSONObject orderJson = ordersArray.getJSONObject(i);
          // The order's type is derived from its status string through Order.Type.fromValue.
          final Order order = new Order(Order.Type.fromValue(orderJson.getString("status")), orderJson);

          handler.post(new Runnable() {
            @Override
            public void run() {
              deliverOrder(order);
            }
          });
        }
      } catch (Exception ex) {
        // Any parse failure, a missing orders key included, is logged and reported as
        // UNKNOWN_ERROR. Orders posted before the failure are already queued and still get
        // delivered.
        Logger
            .logError("SingleOrderRequest", "SingleOrderRequest failure for Order(id = '" + orderId + "')", ex);
        handler.post(new Runnable() {
          @Override
          public void run() {
            deliverUnknownError();
          }
        });
      }
    } else {
      handler.post(new Runnable() {
        @Override
        public void run() {
          deliverError(response);
        }
      });
    }
  }

  /**
   * A null callback is allowed; all three deliver methods then do nothing.
   */
  private void deliverOrder(Order order) {
    if (callback != null) {
      callback.onSuccess(order);
    }
  }

  private void deliverUnknownError() {
    if (callback != null) {
      callback.onError(Consts.Errors.UNKNOWN_ERROR);
    }
  }

  private void deliverError(Response response) {
    if (callback != null) {
      callback.onError(response.getFirstError());
    }
  }
}
