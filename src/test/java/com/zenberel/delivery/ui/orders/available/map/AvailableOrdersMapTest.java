/*
 * Drives the available-orders map presenter directly, with a recording view made from a dynamic
 * proxy, and also opens the map from the orders list. The shown map keeps, per view method name,
 * the last non-null first argument, so each test attaches the view and then polls shown for the
 * entry it expects. presenter() builds a fresh presenter on each call, so a test's steps share
 * state only through the repositories, the fixed preferences file and shown.
 */
package com.zenberel.delivery.ui.orders.available.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.di.parts.StartPart;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.di.RegionProvider;
import app.orders.state.OrdersRepository;
import br.delivery.R;
import ru.mibetec.model.heatmap.HeatmapRepository;
import ru.mibetec.model.order.local.Order;

/**
 * The available orders on the map (and the heatmap's tab), one level below the map engine
 * (which can't draw under Robolectric): the presenter as AvailableOrdersMapFactory makes it, with
 * the app's orders and heatmap repositories against the stand-in; and the map screen as the
 * courier opens it from the list.
 */
public class AvailableOrdersMapTest extends AppTest {

    /** The last argument of each view call. */
    private final Map<String, Object> shown = new ConcurrentHashMap<>();

    @Test
    public void availableOrdersAreShownOnTheMap() {
        backend().state().courierById(101).addProperty("is_working", true);
        locate();
        logIn();
        AvailableOrdersMapPresenter presenter = presenter();
        presenter.attachView(view());

        // A refresh is expected to report a message first and then orders; only the latest
        // argument is kept, so the wait polls until a showOrders list holds more than one order.
        presenter.onRefreshRequested();
        waitUntil(() -> shown.containsKey("showMessage"));
        // getOrDefault stands in an empty list before the first showOrders call, so the size check
        // can run from the start.
        waitUntil(() -> ((List<?>) shown.getOrDefault("showOrders", List.of())).size() > 1);
        assertTrue(((List<Order>) shown.get("showOrders")).stream().anyMatch(order -> order.getId().equals("5001")));
    }

    @Test
    public void theStandInsHexagonsReachTheHeatmap() {
        // Both the server flag and the client flags are set before logIn, so the config read at
        // login already carries them.
        backend().state().object("server_config").addProperty("is_heat_map_logic_enabled", true);
        backend().state().object("client_config").addProperty("heatmap_feature_enabled", "true");
        backend().state().object("client_config").addProperty("heatmap_polling_interval", "60");
        logIn();
        launch(OrdersActivity.class);
        // The presenter is built only once the repository reports the heatmap enabled, because
        // setTabs is recorded at attach time from that state.
        waitUntil(() -> get(HeatmapRepository.class).isHeatmapEnabled());
        AvailableOrdersMapPresenter presenter = presenter();
        presenter.attachView(view());
        // With the heatmap enabled, HEATMAP is the first tab content, so the click on index 0
        // below selects the heatmap tab.
        assertEquals(AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP, ((List<?>) shown.get("setTabs")).get(0));

        presenter.onTabClicked(0);
        // The wait ends once showHeatmap's latest argument holds exactly two entries.
        waitUntil(() -> ((List<?>) shown.getOrDefault("showHeatmap", List.of())).size() == 2);
    }

    @Test
    public void fromTheListTheCourierOpensTheMapAndClosesTheHeatmapIntroduction() {
        backend().state().courierById(101).addProperty("is_working", true);
        backend().state().object("server_config").addProperty("is_heat_map_logic_enabled", true);
        backend().state().object("client_config").addProperty("heatmap_feature_enabled", "true");
        locate();
        logIn();
        OrdersActivity screen = launch(OrdersActivity.class);
        waitUntil(() -> get(HeatmapRepository.class).isHeatmapEnabled());
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AvailableOrdersFragment).findFirst().get().requireView();
        View toMap = page.findViewById(R.id.stateButton);
        waitUntil(() -> toMap.getVisibility() == View.VISIBLE);

        // Tapping the state button opens the map, on which the heatmap introduction popup is
        // awaited; its button must hide it and make shouldShowHeatmap report false.
        toMap.performClick();
        waitUntil(() -> page.findViewById(R.id.popup) != null && page.findViewById(R.id.popup).isShown());
        page.findViewById(R.id.popupButton).performClick();

        assertFalse(page.findViewById(R.id.popup).isShown());
        assertFalse(get(HeatmapRepository.class).shouldShowHeatmap());
    }

    @Test
    public void withTheHeatmapOffOnlyTheOrdersTabIsOffered() {
        logIn();
        presenter().attachView(view());

        // With no heatmap flags set, the whole tab list must equal a single ORDERS entry.
        assertEquals(List.of(AvailableOrdersMapDisplayMode.Overview.Content.ORDERS), shown.get("setTabs"));
    }


    /**
     * The presenter takes the app's repositories, a mode callback that does nothing, translations
     * from StartPart and a preferences file with a fixed name, so presenters built in one test
     * read the same preferences.
     */
    private AvailableOrdersMapPresenter presenter() {
        return new AvailableOrdersMapPresenter(get(HeatmapRepository.class), get(OrdersRepository.class),
                get(RegionProvider.class), mode -> { }, StartPart.translations(component(), app().getResources()),
                app().getSharedPreferences("com.zenberel.delivery.ui.orders.available.map", Context.MODE_PRIVATE));
    }

    /** A view that keeps what it was asked to show (setTabs: the contents). */
    private AvailableOrdersMapView view() {
        return (AvailableOrdersMapView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AvailableOrdersMapView.class}, (proxy, method, args) -> {
                    // Methods declared on Object are answered here: equals compares identity and
                    // hashCode returns the identity hash.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    // ConcurrentHashMap rejects null values, so calls with no argument or a null
                    // first argument are skipped and the earlier entry for that method stays.
                    if (args != null && args.length > 0 && args[0] != null) {
                        shown.put(method.getName(), args[0]);
                    }
                    return null;
                });
    }
}
