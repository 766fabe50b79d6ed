package ru.mibetec.ui.edit_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.model.edit_order.local.EditAddressDraft;
import ru.mibetec.model.edit_order.local.EditOrderDraft;
import ru.mibetec.model.edit_order.local.EditOrderValidation;

/**
 * Job 33 (edit an order): the edit screen of an active order, opened with the intent that
 * EditOrderActivity.start builds; a changed address is validated and, its payment unchanged,
 * stored at the stand-in; an emptied address is refused by the validation and nothing is stored.
 */
public class EditOrderTest extends AppTest {

    @Test
    public void changedAddressIsStored() throws Exception {
        EditOrderFragment screen = open();
        EditOrderPresenter presenter = screen.getPresenter();
        presenter.changeAddress(firstAddress(presenter), "Rua Augusta, 1000, São Paulo");
        screen.requireView().findViewById(R.id.sendBatchButton).performClick();

        JsonObject point = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").get(0).getAsJsonObject();
        waitUntil(() -> point.get("address").getAsString().startsWith("Rua Augusta"));
        assertEquals(2, backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").size());
    }

    @Test
    public void emptyAddressIsRefused() throws Exception {
        EditOrderFragment screen = open();
        EditOrderPresenter presenter = screen.getPresenter();
        presenter.changeAddress(firstAddress(presenter), "");
        screen.requireView().findViewById(R.id.sendBatchButton).performClick();

        Field result = EditOrderPresenter.class.getDeclaredField("validationResult");
        result.setAccessible(true);
        waitUntil(() -> get(result, presenter) != null);
        assertFalse(((EditOrderValidation) get(result, presenter)).getValid());
        idle();
        assertEquals("Avenida Paulista, 1578, São Paulo", backend().state().find("orders", "order_id", "5101")
            .getAsJsonArray("points").get(0).getAsJsonObject().get("address").getAsString());
    }

    /** The edit screen of order 5101, opened with the intent that EditOrderActivity.start builds. */
    private EditOrderFragment open() {
        logIn();
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Intent intent = new Intent(app(), EditOrderActivity.class)
            .putExtra("order", get(OrdersRepository.class).findOrder("5101"));
        EditOrderActivity activity = launch(EditOrderActivity.class, intent);
        waitUntil(() -> find(activity.getSupportFragmentManager()) != null);
        return find(activity.getSupportFragmentManager());
    }

    /** The draft of the first point, as the address picker's callback gets it. */
    private static EditAddressDraft firstAddress(EditOrderPresenter presenter) throws Exception {
        Field field = EditOrderPresenter.class.getDeclaredField("draft");
        field.setAccessible(true);
        return ((EditOrderDraft) field.get(presenter)).getAddressesDrafts().get(0);
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static EditOrderFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof EditOrderFragment) {
                return (EditOrderFragment) fragment;
            }
            EditOrderFragment inner = find(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
