/*
 * Configures the shared orders-list machinery for completed orders: the GET_COMPLETED_ORDERS
 * method, pages of 10 and at most one automatic refresh every three minutes.
 */
package com.zenberel.delivery.model;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;

/**
 * Class that manages list of completed orders
 *
 */
public class CompletedOrders extends OrdersList {

    private static final long serialVersionUID = 1L;
    /**
     * 3 × 60 × 1000 = 180000 ms.
     */
    private static final long THREE_MINUTES = 3 * 60 * 1000;

    public CompletedOrders(OrdersCacheManager ordersCacheManager) {
        super(ordersCacheManager);
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return THREE_MINUTES;
    }

    @Override
    protected Consts.Methods getMethod() {
        return Consts.Methods.GET_COMPLETED_ORDERS;
    }

    @Override
    public boolean canLoadMore() {
        return super.canLoadMore();
    }

    @Override
    public Order.Type getOrderType() {
        return Order.Type.COMPLETED;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
