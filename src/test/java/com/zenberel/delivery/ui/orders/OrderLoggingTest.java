/*
 * Checks the logs that the orders lists send to the backend: an available order's view with the
 * list's refresh id, an active order marked viewed, and available orders archived through
 * selection. It also checks the backoff of a failed log. openOrders makes courier 101 working,
 * sets a location, logs in and opens OrdersActivity. list digs a page's RecyclerView out of its
 * fragment, row scrolls an order into view and returns its item view, and record reads a field of
 * the first entry the backend stored.
 */
package com.zenberel.delivery.ui.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity.PageType;
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem;
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView;

import org.joda.time.Duration;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import br.delivery.R;
import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.mibetec.base.utils.RxExtensionsKtKt;

/**
 * Logging order views and archived orders: an available order opened from the list is logged against the list's refresh id
 * (log-order-view), an active order opened from its tab is marked viewed (mark-active-orders-viewed),
 * orders selected on the list and archived from the bar leave it and are logged (log-available-orders-archived);
 * a log that fails is sent again after 2 s, then 4 s.
 */
public class OrderLoggingTest extends AppTest {

    @Test
    public void openedOrdersAreLoggedAndTheActiveOneMarkedViewed() {
        OrdersActivity screen = openOrders();
        row(list(screen, PageType.AVAILABLE_ORDERS), "5001").performClick();
        // Tapping the row only starts OrderDetailsActivity; launching the started intent makes the
        // screen run and send the log.
        launch(OrderDetailsActivity.class, nextStartedActivity());
        waitUntil(() -> backend().state().list("order_views").size() > 0);
        assertEquals("5001", record("order_views", "order_id"));
        // The refresh id logged must equal the one the courier's available orders hold at that
        // moment.
        assertEquals(app().getAuthorizationManager().getCourier().getAvailableOrders().getListRefreshId(),
                record("order_views", "order_list_refresh_id"));

        screen.showPage(PageType.ACTIVE);
        row(list(screen, PageType.ACTIVE), "5004").performClick();
        launch(OrderDetailsActivity.class, nextStartedActivity());
        waitUntil(() -> backend().state().list("viewed_active_orders").size() > 0);
        assertEquals("5004", record("viewed_active_orders", "order_id"));
    }

    @Test
    public void ordersSelectedOnTheListAreArchivedFromTheBar() {
        // Set before openOrders so the app loads them: selection is allowed (as the string "true")
        // and archive logging is enabled.
        backend().state().object("client_config").addProperty("selection_allowed", "true");
        backend().state().object("server_config").addProperty("is_available_order_courier_archive_db_logging_enabled", true);
        OrdersActivity screen = openOrders();
        RecyclerView list = list(screen, PageType.AVAILABLE_ORDERS);
        // A long click starts selection with order 5001.
        row(list, "5001").performLongClick();

        ViewGroup bar = screen.findViewById(R.id.activityBar);
        // The bar's last child is taken as the archive action.
        bar.getChildAt(bar.getChildCount() - 1).performClick();

        waitUntil(() -> backend().state().list("archived_orders").size() == 1);
        assertEquals("5001", record("archived_orders", "order_id"));
        // 5001 must leave the list while 5005 stays, so an emptied list does not pass.
        waitUntil(() -> position(list, "5001") == -1 && position(list, "5005") != -1);
    }

    /** A log the server fails twice goes again after 2 s, then 4 s (the logs' retry defaults). */
    @Test
    public void failedLogIsSentAgainAfterTwoThenFourSeconds() {
        // Virtual time: nothing in the retries waits until clock is advanced.
        TestScheduler clock = new TestScheduler();
        // The backoff's delays are scheduled on the computation scheduler, which this handler
        // replaces with clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);   // the retries' timers
        try {
            AtomicInteger calls = new AtomicInteger();
            TestObserver<Void> log = RxExtensionsKtKt.retryWithBackoffCompletable(Completable.fromAction(() -> {
                // Calls 1 and 2 throw and call 3 succeeds; the trace is a failure at 0 s, a retry
                // at 2 s that fails, and a retry at 2 + 4 = 6 s that succeeds.
                if (calls.incrementAndGet() < 3) throw new IOException("refused");
            }), 3, Duration.millis(2000)).test();
            // Exactly 6 s reaches the third call, so the log completes only if the second delay
            // doubles to 4 s.
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            log.assertComplete();
        } finally {
            // Restores the default schedulers for the tests that follow, even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    private OrdersActivity openOrders() {
        backend().state().courierById(101).addProperty("is_working", true);
        locate();
        logIn();
        return launch(OrdersActivity.class);
    }

    private static RecyclerView list(OrdersActivity screen, PageType page) {
        androidx.fragment.app.Fragment tab = screen.pagerAdapter.getFragment(page);
        // The available page keeps its list in a child fragment tagged "list"; every other page
        // keeps it in the tab's own view.
        View view = page == PageType.AVAILABLE_ORDERS ? tab.getChildFragmentManager().findFragmentByTag("list").requireView() : tab.requireView();
        // The active page's list uses a different id from the other pages.
        return ((PullToRefreshRecyclerView) view.findViewById(page == PageType.ACTIVE ? R.id.pullToRefreshRecyclerView : R.id.pullToRefresh)).getRefreshableView();
    }

    private String record(String list, String field) {
        // Always the first stored entry, read as a string.
        return backend().state().list(list).get(0).getAsJsonObject().get(field).getAsString();
    }

    /** The row of the order, once the list shows it. */
    private View row(RecyclerView list, String orderId) {
        // Waits for the adapter to hold the order, scrolls to it, then waits for a bound holder;
        // the position is looked up again each time because the list may change in between.
        waitUntil(() -> position(list, orderId) != -1);
        list.scrollToPosition(position(list, orderId));
        waitUntil(() -> list.findViewHolderForAdapterPosition(position(list, orderId)) != null);
        return list.findViewHolderForAdapterPosition(position(list, orderId)).itemView;
    }

    private static int position(RecyclerView list, String orderId) {
        // Null items give -1; only OrderViewItem entries are compared, and the first matching
        // index is returned.
        List<?> items = ((ListDelegationAdapter<List<?>>) list.getAdapter()).getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) instanceof OrderViewItem && ((OrderViewItem) items.get(i)).getOrderId().equals(orderId)) return i;
        }
        return -1;
    }
}
