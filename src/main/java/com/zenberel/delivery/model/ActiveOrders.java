/*
 * Configures an OrdersList for active orders, with pages of 1000, a three-minute refresh and
 * GET_ACTIVE_ORDERS. After each list update it also records the current order count as an
 * analytics user property.
 */
package com.zenberel.delivery.model;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.properties.ActiveOrdersNumberProperty;
import ru.mibetec.model.order.local.Order;

public class ActiveOrders extends OrdersList {
    private static final long serialVersionUID = 1L;
    private static final long THREE_MINUTES = 3 * 60 * 1000;

    public ActiveOrders(OrdersList.OrdersListManager ordersListManager) {
        super(ordersListManager);
    }

    @Override
    public Order.Type getOrderType() {
        return Order.Type.ACTIVE;
    }

    @Override
    protected int getPageSize() {
        return 1000;
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return THREE_MINUTES;
    }

    @Override
    protected Consts.Methods getMethod() {
        return Consts.Methods.GET_ACTIVE_ORDERS;
    }

    @Override
    protected void listUpdated() {
        super.listUpdated();
        // The count is read from orders after the base class's listUpdated has run.
        Analytics.setUserProperty(new ActiveOrdersNumberProperty(orders.size()));
    }
}
