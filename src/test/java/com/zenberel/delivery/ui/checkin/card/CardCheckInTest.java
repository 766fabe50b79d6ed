package com.zenberel.delivery.ui.checkin.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.di.parts.StartPart;
import com.zenberel.delivery.ui.orders.OrderActionsView;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.orders.state.OrdersRepository;
import ru.mibetec.model.order.local.CodPaymentType;
import ru.mibetec.model.order.local.Order;

/**
 * Cash on delivery by card: the presenter of the card payment the controller opens at the stand-in,
 * built as CardCheckInPresenterFactory builds it; a decline or a cancel of the payment app ends where
 * the screen offers the other ways (a paid one is walked from the order screen in CheckInTest).
 */
public class CardCheckInTest extends AppTest {

    /**
     * The payment app's decline (its ERROR broadcast, fail) ends Failed; its cancel (the fragment's
     * RESULT_CANCELED, release) ends Cancelled, which offers the repeat and the other payment types.
     */
    @Test
    public void declinedOrCancelledCardPaymentEndsAsTheScreenSays() {
        CardCheckInPresenter presenter = requested((name, arg) -> { });
        presenter.fail("Card declined");
        assertTrue(presenter.getCurrentState() instanceof CardCheckInState.Failed);
        presenter.detachView();

        CardCheckInPresenter cancelled = requested((name, arg) -> { });
        cancelled.release();
        assertEquals(CardCheckInState.Cancelled.INSTANCE, cancelled.getCurrentState());
        cancelled.detachView();
    }

    /** The presenter of the card payment opened for order 5004's last point, started with view. */
    private CardCheckInPresenter requested(Call view) {
        if (!app().getAuthorizationManager().isLoggedIn()) {
            logIn();
        }
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Order order = get(OrdersRepository.class).findOrder("5004");
        AtomicReference<CodPayment> chosen = new AtomicReference<>();
        get(CodPaymentController.class)
            .chooseCodPaymentType(order, order.getAddresses().get(1), CodPaymentType.IBOX, null)
            .subscribe(chosen::set, e -> { throw new AssertionError(e); });
        waitUntil(() -> chosen.get() != null);

        CardCheckInPresenter presenter = new CardCheckInPresenter(get(CodPaymentController.class),
            stub(OrderActionsView.class, (name, arg) -> { }), null, (CodPayment.Card) chosen.get(),
            StartPart.translations(component(), app().getResources()), get(OrdersRepository.class), CardCheckInState.Undefined.INSTANCE);
        presenter.attachView(stub(CardCheckInView.class, view));
        assertEquals(CardCheckInState.Requested.INSTANCE, presenter.getCurrentState());
        return presenter;
    }

    public interface Call {
        void on(String method, Object firstArg);
    }

    /** A view of type that passes each call's name and first argument to call. */
    public static <T> T stub(Class<T> type, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            call.on(method.getName(), args == null ? null : args[0]);
            return null;
        }));
    }
}
