/*
 * Configures an OrdersList for accepted orders: pages of 10, a three-minute refresh, the
 * GET_ACCEPTED_ORDERS method and Order.Type.AVAILABLE as the reported type. Loading and caching
 * come from OrdersList.
 */
package com.zenberel.delivery.model;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;

public class AcceptedOrders extends OrdersList {
    private static final long serialVersionUID = 1L;
    /**
     * 3 * 60 * 1000 = 180,000 ms, returned by getTimeBetweenUpdates.
     */
    private static final long THREE_MINUTES = 3 * 60 * 1000;

    /**
     * Creates accepted orders list
     *
     * @param ordersCacheManager OrdersCacheManager
     */
    public AcceptedOrders(OrdersCacheManager ordersCacheManager) {
        super(ordersCacheManager);
    }

    @Override
    public Order.Type getOrderType() {
        return Order.Type.AVAILABLE;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public boolean canLoadMore() {
        return super.canLoadMore();
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return THREE_MINUTES;
    }

    @Override
    protected Consts.Methods getMethod() {
        return Consts.Methods.GET_ACCEPTED_ORDERS;
    }
}
