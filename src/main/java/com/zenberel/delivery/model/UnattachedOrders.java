package com.zenberel.delivery.model;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;

import app.core.base.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;

public class UnattachedOrders extends OrdersList {
	private static final String TAG = UnattachedOrders.class.getSimpleName();

	/**
	 * A map keyed by order id. getOrder below looks orders up here.
	 */
	private final HashMap<String, Order> orders = new HashMap<String, Order>();
	private volatile String orderId;

	public UnattachedOrders(final OrdersCacheManager manager) {
		super(manager);
	}

	@Override
	protected Consts.Methods getMethod() {
		return Consts.Methods.ORDERS;
	}

	@Override
	public Order.Type getOrderType() {
		return null;
	}

	@Override
	public Order getOrder(String orderId) {
		return orders.get(orderId);
	}

	@Override
	protected int getPageSize() {
		return 0;
	}

	@Override
	protected long getTimeBetweenUpdates() {
		return 0;
	}

	@Override
	protected Consts.Errors performUpdate() {
		final HttpRequest request = new HttpRequest(getMethod());
		// orderId is the value set by the last update(String) call before this request runs. An id
		// set while it runs is fetched next, in the same update, unless nobody is logged in.
		final String requestedId = orderId;
		request.addParam("order_id", requestedId);
		addLocationToRequest(request);
		final Response response = ApiClient.execute(request);
		if (response.isEmpty()) {
			try {
				final ArrayList<Order> orders = new ArrayList<>();
				final JSONArray dataArray = response.getJsonObject().getJSONArray("orders");
				for (int i = 0; i < dataArray.length(); i++) {
					orders.add(Order.getOrder(dataArray.getJSONObject(i)));
				}
				if (orders.size() > 1) {
					Logger.debugWithTag("DeliveryApp", "More than one order for one order request");
				}
				// Each order from the response is stored here and also inserted into the courier's
				// list for its type, replacing any order with the same id.
				if (orders.size() > 0) {
					for (Order order : orders) {
						this.orders.put(order.getId(), order);
						Order.Type orderType = order.getType();
						order.setType(orderType);
						Logger.debugWithTag(TAG, "single order type " + orderType.toString());
						CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
						// Stops at the first order when nobody is logged in. Orders already put
						// into the map stay there, and null is returned as success.
						if (courier == null) {
							// не залогинился еще
							return null;
						}
						OrdersCacheManager stateManager = courier.getCacheManager();
						boolean insameList = stateManager.getOrdersList(orderType).getOrder(order.getId()) != null;
						Logger.debugWithTag(TAG, "order in same list: " + insameList);
						stateManager.getOrdersList(orderType).insertOrReplaceOrder(order);
					}
				}
			} catch (final Exception e) {
				Logger.error("Cannot update orders list", e);
				Logger.remoteError("SERVER: Cannot parse " + getClass().getSimpleName(), e);
				return Objects.equals(requestedId, orderId)
						? Consts.Errors.UNKNOWN_ERROR : performUpdate();
			}
			return Objects.equals(requestedId, orderId) ? null : performUpdate();

		} else {
			return Objects.equals(requestedId, orderId)
					? response.getFirstError() : performUpdate();
		}
	}

	public void update(String orderId) {
		Logger.debugWithTag(TAG, "update order with id: " + orderId);
		// The id is stored before update(), which runs the request later. A second call before
		// then replaces the id; one while the request runs is fetched when it ends.
		this.orderId = orderId;
		update();
	}
}
