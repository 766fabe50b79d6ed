/*
 * Compares the total cost and private note of two orders. With a null order both flags stay false,
 * the opposite of AddressChangeSet, where a missing side marks everything changed.
 */
package com.zenberel.delivery.ui.orders.detail.items;

import android.text.TextUtils;

import ru.mibetec.model.order.local.Order;

public class OrderCostAndNoteChangeSet {
    private boolean totalCostChanged;
    private boolean privateNoteChanged;

    public static OrderCostAndNoteChangeSet compare(Order o1, Order o2) {
        OrderCostAndNoteChangeSet res = new OrderCostAndNoteChangeSet();
        if (o1 != null && o2 != null) {
            res.totalCostChanged = !o1.getTotalCost().equals(o2.getTotalCost());
            // TextUtils.equals counts two null notes as equal.
            res.privateNoteChanged = !TextUtils.equals(o1.getPrivateNote(), o2.getPrivateNote());
        }

        return res;
    }

    public boolean isPrivateNoteChanged() {
        return privateNoteChanged;
    }

    public boolean isTotalCostChanged() {
        return totalCostChanged;
    }
}
