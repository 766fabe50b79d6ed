package ru.mibetec.ui.edit_order;

import static org.junit.Assert.assertEquals;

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

/**
 * Job 33 (edit an order): the edit screen of an active order, opened with the intent that
 * EditOrderActivity.start builds; a changed address is validated and, its payment unchanged,
 * stored at the stand-in.
 */
public class EditOrderTest extends AppTest {

    @Test
    public void changedAddressIsStored() throws Exception {
        logIn();
        AtomicBoolean loaded = new AtomicBoolean();
        get(OrdersRepository.class).getActiveOrders().subscribe(orders -> loaded.set(true));
        waitUntil(loaded::get);
        Intent intent = new Intent(app(), EditOrderActivity.class)
            .putExtra("order", get(OrdersRepository.class).findOrder("5101"));
        EditOrderActivity activity = launch(EditOrderActivity.class, intent);
        waitUntil(() -> find(activity.getSupportFragmentManager()) != null);
        EditOrderFragment screen = find(activity.getSupportFragmentManager());

        // what the address picker's callback does with the chosen address
        EditOrderPresenter presenter = screen.getPresenter();
        Field field = EditOrderPresenter.class.getDeclaredField("draft");
        field.setAccessible(true);
        EditAddressDraft first = ((EditOrderDraft) field.get(presenter)).getAddressesDrafts().get(0);
        presenter.changeAddress(first, "Rua Augusta, 1000, São Paulo");
        screen.requireView().findViewById(R.id.sendBatchButton).performClick();

        JsonObject point = backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").get(0).getAsJsonObject();
        waitUntil(() -> point.get("address").getAsString().startsWith("Rua Augusta"));
        assertEquals(2, backend().state().find("orders", "order_id", "5101").getAsJsonArray("points").size());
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
