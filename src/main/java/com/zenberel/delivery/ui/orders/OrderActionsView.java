/*
 * Callback contract for a view that drives order actions: finishing, choosing an abandon state,
 * check-in and check-out at a location, linking a cash-on-delivery phone or card, confirming a
 * check-in, submitting recipient details or a check-in result, retrying a load, and dismissing or
 * resetting actions. Only signatures are declared here, and implementations supply the behaviour.
 */
package com.zenberel.delivery.ui.orders;

import android.location.Location;

import com.zenberel.delivery.model.cod.CodPayment;

import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.OrderAbandonState;

public interface OrderActionsView {
    void onFinishRequested();
    void onActionSelected(OrderAbandonState action);
    /**
     * withCode is a boxed Integer, so callers can pass null.
     */
    void startCheckIn(String orderId, Location location, Integer withCode);

    void startCheckOut(String orderId, Location location, Integer withCode);

    void linkCodPhone(CodPayment.Link link, PhoneNumber phoneNumber);

    void attachCodCard(CodPayment.Card card, Integer userCardId);

    void retryLoad();

    void confirmCheckIn(String orderId, String orderName, String orderAddress, Location location,
                           Integer geofenceId);

    void submitRecipientDetails(String fullName,
                                   String phoneNumber,
                                   String comment,
                                   String paymentMethod,
                                   boolean savePassport,
                                   boolean legalEntity,
                                   Location location,
                                   Integer geofenceId);

    void submitCheckIn(String addressId,
                          boolean isSkipped,
                          String skipComment,
                          Location location,
                          Integer accuracy);
    void dismissActions();
    void reset();
}
