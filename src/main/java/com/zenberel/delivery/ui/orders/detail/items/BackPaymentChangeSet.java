/*
 * Compares the back-payment value and details text of two orders. When either order is null, no
 * comparison runs and both flags keep their default false, so a missing order reads as unchanged.
 */
package com.zenberel.delivery.ui.orders.detail.items;

import android.text.TextUtils;

import ru.mibetec.model.order.local.Order;

public class BackPaymentChangeSet {
    private boolean backPaymentChanged;
    private boolean backPaymentDetailsChanged;

    public static BackPaymentChangeSet compare(Order o1, Order o2) {
        BackPaymentChangeSet res = new BackPaymentChangeSet();
        if (o1 != null && o2 != null) {
            res.backPaymentChanged = !o1.getBackpayment().equals(o2.getBackpayment());
            res.backPaymentDetailsChanged = !TextUtils.equals(o1.getBackPaymentDetails(), o2.getBackPaymentDetails());
        }

        return res;
    }

    public boolean isBackPaymentChanged() {
        return backPaymentChanged;
    }

    public boolean isBackPaymentDetailsChanged() {
        return backPaymentDetailsChanged;
    }
}
