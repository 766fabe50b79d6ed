package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.ui.StatusPicker;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem;
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;


import java.util.ArrayList;
import java.util.List;

import br.delivery.R;

/**
 * The orders screen of a logged-in courier: the stand-in's available, active and
 * completed orders show on their tabs (a refresh of the completed list ends once it is read), and a
 * courier off work starts working; from the bar's
 * status picker the available list follows the working switch and updates itself while working.
 */
public class OrdersScreenTest extends AppTest {

    @Test
    public void workingCourierSeesTheAvailableOrders() {
        backend().state().courierById(101).addProperty("is_working", true);
        OrdersActivity screen = openOrders();

        Fragment list = screen.pagerAdapter.getFragment(OrdersActivity.PageType.AVAILABLE_ORDERS)
                .getChildFragmentManager().findFragmentByTag("list");
        waitUntil(() -> orderIds(list.requireView(), R.id.pullToRefresh).size() > 1);
        assertTrue(orderIds(list.requireView(), R.id.pullToRefresh).containsAll(List.of("5001", "5005", "5006")));
        // the row reads the order's earnings and its first point's time window
        OrderViewItem row = rows(list.requireView(), R.id.pullToRefresh).stream()
                .filter(item -> item.getOrderId().equals("5001")).findFirst().get();
        assertTrue(row.getPayment().contains("18"));
        assertNotEquals(app().getString(R.string.time_unknown), row.getTimeInterval());
    }

    @Test
    public void activeAndCompletedTabsShowTheCouriersOrders() {
        OrdersActivity screen = openOrders();

        screen.showPage(OrdersActivity.PageType.ACTIVE);
        View active = screen.pagerAdapter.getFragment(OrdersActivity.PageType.ACTIVE).requireView();
        waitUntil(() -> orderIds(active, R.id.pullToRefreshRecyclerView).containsAll(List.of("5002", "5004", "5101")));

        screen.showPage(OrdersActivity.PageType.COMPLETED);
        assertEquals(OrdersActivity.PageType.COMPLETED, screen.getCurrentPage());
        View completed = screen.pagerAdapter.getFragment(OrdersActivity.PageType.COMPLETED).requireView();
        waitUntil(() -> orderIds(completed, R.id.pullToRefreshRecyclerView).equals(List.of("5003")));

        // a pull's refresh ends once the list is read again
        PullToRefreshRecyclerView pull = completed.findViewById(R.id.pullToRefreshRecyclerView);
        pull.setRefreshing(true);
        Fragment page = screen.pagerAdapter.getFragment(OrdersActivity.PageType.COMPLETED);
        ((CompletedOrdersListFragment) page).getPresenter().refresh();
        waitUntil(() -> !pull.isRefreshing());
    }

    @Test
    public void courierOffWorkStartsWorkingFromTheEmptyList() {
        ShadowApplication device = Shadows.shadowOf(app());
        device.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the tracking service that a located courier starts answers through its messenger
        device.setComponentNameAndServiceForBindService(new ComponentName(app(), LocationTrackingService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        OrdersActivity screen = openOrders();
        View list = screen.pagerAdapter.getFragment(OrdersActivity.PageType.AVAILABLE_ORDERS)
                .getChildFragmentManager().findFragmentByTag("list").requireView();
        View start = list.findViewById(R.id.actionButton);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);

        start.performClick();

        waitUntil(() -> orderIds(list, R.id.pullToRefresh).size() > 1);
        assertTrue(backend().state().courierById(101).get("is_working").getAsBoolean());
        // the list may show the orders before the app has read the courier again
        waitUntil(() -> app().getAuthorizationManager().getCourier().getModel().isWorking());
    }

    @Test
    public void courierSwitchesWorkingOnAndOffFromTheBar() {
        // the available list refreshes itself on this interval while the courier works
        backend().state().object("client_config").addProperty("autoupdate_interval", "5");
        OrdersActivity screen = openOrders();
        View list = screen.pagerAdapter.getFragment(OrdersActivity.PageType.AVAILABLE_ORDERS)
                .getChildFragmentManager().findFragmentByTag("list").requireView();
        View start = list.findViewById(R.id.actionButton);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);

        pickStatus(screen, R.id.statusOnButton);
        waitUntil(() -> orderIds(list, R.id.pullToRefresh).containsAll(List.of("5001", "5005", "5006")));
        assertTrue(backend().state().courierById(101).get("is_working").getAsBoolean());

        synchronized (backend().state()) {
            JsonObject order = backend().state().find("orders", "order_id", "5001").deepCopy();
            order.addProperty("order_id", "5999");
            backend().state().list("orders").add(order);
        }
        waitUntil(() -> orderIds(list, R.id.pullToRefresh).contains("5999"));

        pickStatus(screen, R.id.statusOffButton);
        waitUntil(() -> orderIds(list, R.id.pullToRefresh).isEmpty() && start.getVisibility() == View.VISIBLE);
        assertFalse(backend().state().courierById(101).get("is_working").getAsBoolean());
        assertFalse(app().getAuthorizationManager().getCourier().getModel().isWorking());
    }

    /** Opens the bar's status picker and taps the status. */
    private static void pickStatus(OrdersActivity screen, int statusId) {
        screen.findViewById(R.id.statusButton).performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        View picker = windows.getViews().stream().filter(view -> view instanceof StatusPicker).findFirst().get();
        picker.findViewById(statusId).performClick();
    }

    private OrdersActivity openOrders() {
        locate();
        logIn();
        return launch(OrdersActivity.class);
    }


    /** The ids of the orders that the list of the page shows. */
    private static List<String> orderIds(View page, int listId) {
        List<String> ids = new ArrayList<>();
        for (OrderViewItem row : rows(page, listId)) {
            ids.add(row.getOrderId());
        }
        return ids;
    }

    /** The order rows that the list of the page shows. */
    private static List<OrderViewItem> rows(View page, int listId) {
        RecyclerView recycler = ((PullToRefreshRecyclerView) page.findViewById(listId)).getRefreshableView();
        List<OrderViewItem> rows = new ArrayList<>();
        for (Object item : ((ListDelegationAdapter<List<?>>) recycler.getAdapter()).getItems()) {
            if (item instanceof OrderViewItem) {
                rows.add((OrderViewItem) item);
            }
        }
        return rows;
    }
}
