package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the orders lists' methods.
 * The lists are read from the seed's "orders" (status available / active / completed, courier_id),
 * the courier's order filters are kept on the courier ("order_filters", seeded from
 * "order_filter_template"), and the logging methods append to "order_views", "archived_orders"
 * and "viewed_active_orders".
 */
final class OrdersListMethods {

    private OrdersListMethods() {
    }

    // ---- orders-enable (legacy): {count, lat, lon} -> {orders, order_list_refresh_id, courier_debt, contracts}

    static Reply availableOrders(Call call) {
        JsonObject courier = call.courier();
        JsonObject data = new JsonObject();
        if (!courier.has("is_working") || !courier.get("is_working").getAsBoolean()) {
            data.add("orders", new JsonArray());
            data.addProperty("order_list_hidden_reason", "courier_is_not_working");
        } else {
            BigDecimal buyoutLimit = buyoutLimit(filters(call.state, courier));
            JsonArray orders = new JsonArray();
            for (JsonElement element : call.state.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if ("available".equals(order.get("status").getAsString()) && withinBuyout(order, buyoutLimit)) {
                    orders.add(listed(order));
                }
            }
            data.add("orders", orders);
        }
        data.addProperty("order_list_refresh_id", String.valueOf(call.state.nextId("order_list_refreshes", "id")));
        call.state.list("order_list_refreshes").add(refresh(call.state.nextId("order_list_refreshes", "id")));
        data.add("contracts", new JsonArray());
        return Reply.ok(data);
    }

    // ---- orders-active / orders-finished / orders-accepted (legacy) {count, since_id}: the courier's orders of that status

    static Reply activeOrders(Call call) {
        return courierOrders(call, "active");
    }

    static Reply completedOrders(Call call) {
        return courierOrders(call, "completed");
    }

    static Reply acceptedOrders(Call call) {
        return courierOrders(call, "accepted");
    }

    // ---- nice-routes-config (2.x GET) -> {available_datetimes: [{datetime}]}: the times the single-tap
    // booking offers to build a route until, the next four whole hours in the courier's region

    static Reply niceRoutesConfig(Call call) {
        OffsetDateTime hour = OffsetDateTime.parse(call.state.serverDateTime(call.courier())).truncatedTo(ChronoUnit.HOURS);
        JsonArray times = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            JsonObject time = new JsonObject();
            time.addProperty("datetime", hour.plusHours(i).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            times.add(time);
        }
        JsonObject data = new JsonObject();
        data.add("available_datetimes", times);
        return Reply.ok(data);
    }

    // ---- heatmap-hexagons (2.x GET) -> {heatmap_hexagons: [{h3, demand_type}]}

    static Reply heatmapHexagons(Call call) {
        JsonObject data = new JsonObject();
        data.add("heatmap_hexagons", call.state.list("heatmap_hexagons").deepCopy());
        return Reply.ok(data);
    }

    /**
     * A page of the courier's orders of that status: since_id (the last order of the previous
     * page) starts after that order, count caps the page.
     */
    private static Reply courierOrders(Call call, String status) {
        int courierId = call.courier().get("courier_id").getAsInt();
        String sinceId = call.param("since_id");
        int count = call.param("count") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("count"));
        boolean afterSince = sinceId == null;
        JsonArray orders = new JsonArray();
        for (JsonElement element : call.state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            JsonElement owner = order.get("courier_id");
            if (!afterSince) {
                afterSince = sinceId.equals(order.get("order_id").getAsString());
                continue;
            }
            if (orders.size() < count && status.equals(order.get("status").getAsString())
                    && owner != null && !owner.isJsonNull() && owner.getAsInt() == courierId) {
                orders.add(listed(order));
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        data.add("contracts", new JsonArray());
        return Reply.ok(data);
    }

    // ---- courier-order-filters (2.x GET) -> {filters}; set-courier-order-filters (2.x): {filters: [{order_filter_id, is_applied, value}]}

    static Reply orderFilters(Call call) {
        JsonObject data = new JsonObject();
        data.add("filters", filters(call.state, call.courier()).deepCopy());
        return Reply.ok(data);
    }

    static Reply setOrderFilters(Call call) {
        JsonArray filters = filters(call.state, call.courier());
        JsonElement updates = call.json().get("filters");
        if (updates == null || !updates.isJsonArray()) {
            return Reply.parameterError("filters", "invalid_value");
        }
        for (JsonElement element : updates.getAsJsonArray()) {
            JsonObject update = element.getAsJsonObject();
            JsonObject filter = byId(filters, update.get("order_filter_id").getAsInt());
            if (filter == null) {
                return Reply.parameterError("filters", "invalid_value");
            }
            filter.add("is_applied", update.get("is_applied"));
            filter.add("value", update.has("value") ? update.get("value") : null);
        }
        return Reply.ok();
    }

    // ---- log-order-view {order_list_refresh_id, order_id}, log-available-orders-archived {order_ids},
    // (2.x); mark-active-orders-viewed {order_ids[]} (legacy: MarkOrderViewedApi keeps the provider's LEGACY_1_x)

    static Reply logOrderView(Call call) {
        JsonObject courier = call.courier();
        JsonObject view = new JsonObject();
        view.add("courier_id", courier.get("courier_id"));
        view.addProperty("order_id", call.require("order_id"));
        view.addProperty("order_list_refresh_id", call.require("order_list_refresh_id"));
        call.state.list("order_views").add(view);
        return Reply.ok();
    }

    static Reply logArchivedOrders(Call call) {
        return appendOrderIds(call, "archived_orders");
    }

    static Reply markActiveOrdersViewed(Call call) {
        for (String orderId : call.paramList("order_ids")) {
            JsonObject order = call.state.find("orders", "order_id", orderId);
            if (order != null) {
                order.addProperty("is_viewed_by_courier", true);
            }
        }
        return appendOrderIds(call, "viewed_active_orders");
    }

    private static Reply appendOrderIds(Call call, String list) {
        JsonObject courier = call.courier();
        for (String orderId : call.paramList("order_ids")) {
            JsonObject record = new JsonObject();
            record.add("courier_id", courier.get("courier_id"));
            record.addProperty("order_id", orderId);
            call.state.list(list).add(record);
        }
        return Reply.ok();
    }

    // ---- set-courier-is-working (2.x): {is_working} -> the courier's profile (CourierApi reads CourierWithRelations)

    static Reply setCourierIsWorking(Call call) {
        JsonObject courier = call.courier();
        courier.addProperty("is_working", Boolean.parseBoolean(call.require("is_working")));
        return Reply.ok(StartMethods.courierData(call.state, courier, null));
    }

    // ---- helpers

    /**
     * An order as the app reads it (in a list or alone): the payment as list_currency (Order's cost)
     * and as detail_currency_earnings (the earnings the order screen's payment row shows for cash).
     */
    static JsonObject listed(JsonObject order) {
        JsonObject copy = OrderExecutionMethods.forApp(order);
        alias(copy, "payment_amount", "list_currency");
        alias(copy, "payment_amount", "detail_currency_earnings");
        return copy;
    }

    private static void alias(JsonObject object, String stored, String read) {
        if (object.has(stored) && !object.has(read)) {
            object.add(read, object.get(stored));
        }
    }

    /**
     * The courier's filters, made from the seed's template on first use.
     */
    private static JsonArray filters(State state, JsonObject courier) {
        if (!courier.has("order_filters")) {
            courier.add("order_filters", state.list("order_filter_template").deepCopy());
        }
        return courier.getAsJsonArray("order_filters");
    }

    private static JsonObject byId(JsonArray filters, int id) {
        for (JsonElement element : filters) {
            if (element.getAsJsonObject().get("order_filter_id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The limit of an applied buyout filter, or null when none is applied.
     */
    private static BigDecimal buyoutLimit(JsonArray filters) {
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            JsonElement value = filter.get("value");
            if ("filter_buyout_amount".equalsIgnoreCase(filter.get("type").getAsString())
                    && filter.get("is_applied").getAsBoolean() && value != null && !value.isJsonNull()) {
                return new BigDecimal(value.getAsString());
            }
        }
        return null;
    }

    private static boolean withinBuyout(JsonObject order, BigDecimal limit) {
        JsonElement buyout = order.get("buyout_amount");
        return limit == null || buyout == null || buyout.isJsonNull()
                || new BigDecimal(buyout.getAsString()).compareTo(limit) <= 0;
    }

    private static JsonObject refresh(int id) {
        JsonObject refresh = new JsonObject();
        refresh.addProperty("id", id);
        return refresh;
    }
}
