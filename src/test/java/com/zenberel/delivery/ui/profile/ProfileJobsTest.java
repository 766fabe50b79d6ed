package com.zenberel.delivery.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courier.CourierRepository;

import com.google.gson.JsonNull;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.statistics.StatisticsFragment;
import com.zenberel.delivery.ui.statistics.WithdrawalView;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import br.delivery.R;
import ru.mibetec.base.model.network.Consts;

/**
 * The profile: a logged-in courier opens ProfileActivity from the orders screen's
 * bar; its tabs show the courier that the stand-in gives, its statistics (read again on a refresh),
 * and a withdrawal takes
 * money off the balance.
 */
public class ProfileJobsTest extends AppTest {

    @Test
    public void profileShowsTheCourierOfTheStandIn() {
        locate();
        logIn();
        OrdersActivity orders = launch(OrdersActivity.class);
        while (nextStartedActivity() != null) { }   // what the orders screen started by itself
        orders.findViewById(R.id.profileButton).performClick();   // the bar's profile button

        Intent next = nextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity activity = launch(ProfileActivity.class, next);
        waitUntil(() -> activity.findViewById(R.id.courierName) != null);
        TextView name = activity.findViewById(R.id.courierName);
        assertEquals(PHONE, name.getText().toString());
    }

    /** The stand-in sends the hold amount as null (no hold): the courier still logs in and is kept. */
    @Test
    public void courierWithoutAHoldAmountLogsIn() {
        backend().state().courierById(101).add("balance_lic_hold_amount", JsonNull.INSTANCE);

        logIn();

        waitUntil(() -> get(CourierRepository.class).getCurrentCourier() != null);
        assertNull(get(CourierRepository.class).getCurrentCourier().getBalanceLicHoldAmount());
    }

    @Test
    public void statisticsTabListsTheCourierStatisticsAndAWithdrawalIsTaken() {
        logIn();
        ProfileActivity activity = launch(ProfileActivity.class);

        activity.showStats();
        idle();
        RecyclerView list = activity.findViewById(R.id.statisticsRecyclerView);
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getItemCount() > 0);
        // a refresh shows the statistics read again
        backend().state().courierById(101).getAsJsonObject("statistics")
                .addProperty("orders_count_all_time", 41);
        findResumed(activity.getSupportFragmentManager(), StatisticsFragment.class).refreshData();
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return hasText(list, "/41");
        });

        // the withdrawal view's task (its button shows only for KR couriers), more than available first
        assertEquals(Consts.Errors.INCORRECT_AMOUNT_MORE_THAN_AVAILABLE, withdraw(activity, "1000"));
        assertEquals(Boolean.TRUE, withdraw(activity, "52.40"));
        assertEquals("100.00", backend().state().courierById(101).getAsJsonArray("balances").get(0)
                .getAsJsonObject().get("amount").getAsString());
    }

    private Object withdraw(ProfileActivity activity, String amount) {
        AtomicReference<Object> result = new AtomicReference<>();
        new WithdrawalView.WithdrawTask(activity, amount, new LoadCallback() {
            @Override
            public void onError(Consts.Errors error) {
                result.set(error);
            }

            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }
        }).execute();
        waitUntil(() -> result.get() != null);
        return result.get();
    }
}
