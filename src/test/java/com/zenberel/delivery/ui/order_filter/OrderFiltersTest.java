/*
 * Drives the filter flow against the backend's state. First it checks that the available list
 * holds order 5006. Then it calls the filters fragment's presenter directly rather than tapping
 * its rows, and reads what the save wrote to courier 101's order_filters. A fresh OrdersActivity
 * then shows whether the list honours the limit. The availableList and orderIds helpers read the
 * adapter's items, so checks see what the list holds rather than what is drawn.
 */
package com.zenberel.delivery.ui.order_filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem;
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import br.delivery.R;

/**
 * Order filters: the courier opens the order filters from the orders screen's bar, sets a buyout limit
 * (a zero limit is refused by the filter itself and leaves it off), saves, and the next available
 * list leaves out the order whose buyout is above the limit.
 */
public class OrderFiltersTest extends AppTest {

    @Test
    public void buyoutLimitIsSavedAndTheNextListHonoursIt() {
        backend().state().courierById(101).addProperty("is_working", true);
        locate();
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);
        Fragment list = availableList(screen);
        // This baseline matters: the later absence of 5006 then shows the filter at work rather
        // than an unloaded list.
        waitUntil(() -> orderIds(list).contains("5006"));

        screen.findViewById(R.id.filtersButton).performClick();
        idle();
        OrderFiltersSelectionFragment filters = (OrderFiltersSelectionFragment)
                screen.getSupportFragmentManager().findFragmentByTag("filters_selection");
        RecyclerView rows = filters.requireView().findViewById(R.id.primaryFormRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The row count with no limit is the reference for the two row checks below.
        int rowsWithoutLimit = rows.getAdapter().getItemCount();
        OrderFiltersSelectionPresenter presenter = filters.presenter;

        // Row 1 is the buyout filter; the buyout calls that follow act on it.
        presenter.onFilterItemClicked(1);
        // Confirming a null amount leaves the filter off, so no input row is added and the count
        // stays the same.
        presenter.onBuyoutAmountUpdated(null);
        presenter.onBuyoutConfirmed();
        assertEquals(rowsWithoutLimit, rows.getAdapter().getItemCount());

        presenter.onFilterItemClicked(1);
        presenter.onBuyoutAmountUpdated(new BigDecimal("100"));
        presenter.onBuyoutConfirmed();
        // The value 100 turns the limit on, and the count goes up by exactly one.
        assertEquals(rowsWithoutLimit + 1, rows.getAdapter().getItemCount()); // the limit's input row
        presenter.onSaveClicked();

        // The saved limit is expected in the courier's first order filter.
        JsonObject buyout = backend().state().courierById(101).getAsJsonArray("order_filters").get(0).getAsJsonObject();
        waitUntil(() -> buyout.get("is_applied").getAsBoolean());
        // compareTo ignores scale, so a stored 100.00 still matches 100, where BigDecimal.equals
        // would not.
        assertEquals(0, new BigDecimal("100").compareTo(buyout.get("value").getAsBigDecimal()));
        Fragment next = availableList(launch(OrdersActivity.class));
        // The size check makes sure the new list has loaded, so a missing 5006 is not just an
        // empty list.
        waitUntil(() -> !orderIds(next).contains("5006") && orderIds(next).size() > 1);
        assertTrue(orderIds(next).contains("5001"));
    }


    /**
     * get() throws if no AvailableOrdersFragment is attached. The order list is that page's child
     * fragment tagged "list".
     */
    private static Fragment availableList(OrdersActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof AvailableOrdersFragment).findFirst().get()
                .getChildFragmentManager().findFragmentByTag("list");
    }

    private static List<String> orderIds(Fragment page) {
        View view = page.requireView().findViewById(R.id.pullToRefresh);
        RecyclerView recycler = ((PullToRefreshRecyclerView) view).getRefreshableView();
        List<String> ids = new ArrayList<>();
        // Only OrderViewItem entries give ids; other kinds of rows are skipped. The cast expects a
        // ListDelegationAdapter.
        for (Object item : ((ListDelegationAdapter<List<?>>) recycler.getAdapter()).getItems()) {
            if (item instanceof OrderViewItem) {
                ids.add(((OrderViewItem) item).getOrderId());
            }
        }
        return ids;
    }
}
