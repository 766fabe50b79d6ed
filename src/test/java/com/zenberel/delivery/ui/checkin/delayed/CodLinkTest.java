package com.zenberel.delivery.ui.checkin.delayed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentController;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.CodPaymentType;
import ru.mibetec.model.order.local.Order;

/**
 * Cash on delivery by payment link: the link payment the controller opens at the
 * stand-in, shown on the delayed check-in screen (the intent DelayedCheckInFlowActivity.start
 * builds), is sent by SMS to the client's phone.
 */
public class CodLinkTest extends AppTest {

    @Test
    public void linkIsSentToTheClient() {
        logIn();
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Order order = get(OrdersRepository.class).findOrder("5004");
        AtomicReference<CodPayment> payment = new AtomicReference<>();
        get(CodPaymentController.class)
            .chooseCodPaymentType(order, order.getAddresses().get(1), CodPaymentType.RAZORPAY, null)
            .subscribe(payment::set, e -> { throw new AssertionError(e); });
        waitUntil(() -> payment.get() != null);

        Intent intent = new Intent(app(), DelayedCheckInFlowActivity.class)
            .putExtra("args.payment", payment.get())
            .putExtra("args.number", new PhoneNumber.Direct("5511933332222"));
        DelayedCheckInFlowActivity activity = launch(DelayedCheckInFlowActivity.class, intent);
        activity.findViewById(R.id.btn_submit).performClick();

        JsonObject sent = backend().state().find("cod_payments", "id", String.valueOf(((CodPayment.Link) payment.get()).getId()));
        waitUntil(() -> sent.has("link_sent_to"));
        assertEquals("pending", sent.get("status").getAsString());
    }
}
