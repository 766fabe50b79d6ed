package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the methods of executing an
 * order, all legacy (Consts.Methods). Shapes follow the app's requests (SingleOrderRequest,
 * AcceptOrderBidTask, CancelBidTask, StartDepartTask, OrderExecutionManager.setPointArrival and
 * the actions of ActionManager) and what it reads back: {"orders": [order]} for orders and
 * {"order": order, "courier": ...} after a check-in (ActionManager.handleOrderResponse), orders
 * in the shape Order reads, refusals with the codes of Consts.Errors that the app tells apart.
 *
 * State: a bid makes an available order the courier's (status "active"), cancelling it gives it
 * back; starting a point and arriving set the point's times (arrived in its window or not); a
 * check-in finishes the point (is_finished, its lateness) and the last one completes the order. A
 * point's code is the stand-in's own field "_checkin_code" (fields starting with "_" are never
 * sent); a wrong code is refused.
 */
final class OrderExecutionMethods {

    /**
     * Legacy codes of Consts.Errors used here.
     */
    private static final int INVALID_CODE = 16;
    private static final int ORDER_NOT_FOUND = 129;
    private static final int ORDER_BECAME_UNAVAILABLE = 131;
    private static final int CHECKIN_PICTURE_REQUIRED = 159;

    private OrderExecutionMethods() {
    }

    // ---- orders: ?order_id=

    static Reply orders(Call call) {
        JsonObject courier = call.courier();
        JsonObject order = call.state.find("orders", "order_id", call.require("order_id"));
        if (order == null || !isVisibleTo(order, courier)) {
            return Reply.legacyError(ORDER_NOT_FOUND, "Order not found");
        }
        JsonArray orders = new JsonArray();
        orders.add(OrdersListMethods.listed(order));
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return Reply.ok(data);
    }

    // ---- add-order-bid: order_id, latitude, longitude, is_by_autoclicker

    static Reply addOrderBid(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = call.state.find("orders", "order_id", call.require("order_id"));
            if (order == null) {
                return Reply.legacyError(ORDER_NOT_FOUND, "Order not found");
            }
            if (!"available".equals(order.get("status").getAsString())) {
                return Reply.legacyError(ORDER_BECAME_UNAVAILABLE, "Order is not available");
            }
            order.addProperty("status", "active");
            order.add("courier_id", courier.get("courier_id"));
        }
        return Reply.ok();
    }

    // ---- cancel-order-bid: order_id

    static Reply cancelOrderBid(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            for (JsonElement point : order.getAsJsonArray("points")) {
                if (point.getAsJsonObject().has("is_execution_started")) {
                    return Reply.legacyError(ORDER_BECAME_UNAVAILABLE, "Order execution has started");
                }
            }
            order.addProperty("status", "available");
            order.add("courier_id", JsonNull.INSTANCE);
            order.addProperty("is_accepted", false);
        }
        return Reply.ok();
    }

    // ---- start-point-execution: point_id, arrival_due, latitude, longitude

    static Reply startPointExecution(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject point = ownPoint(call, courier, call.param("order_id"), call.require("point_id"));
            point.addProperty("is_execution_started", true);
            if (call.param("arrival_due") != null) {
                point.addProperty("_arrival_due", call.param("arrival_due"));
            }
        }
        return Reply.ok();
    }

    // ---- set-point-arrival: point_id, order_id, latitude, longitude, arrival_datetime -> {"order": order}

    static Reply setPointArrival(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            String orderId = call.require("order_id");
            JsonObject point = ownPoint(call, courier, orderId, call.require("point_id"));
            point.addProperty("visited_datetime", call.state.now());
            point.addProperty("arrival_datetime", call.state.now());
            // in time when within the point's window (OrderExecutionManager.showArrivalCheckResult)
            java.time.Instant arrival = time(point, "arrival_datetime");
            point.addProperty("is_arrived_in_time", !arrival.isBefore(time(point, "courier_start_datetime"))
                && !arrival.isAfter(time(point, "courier_finish_datetime")));
            // paid waiting starts once the order's free waiting minutes (Order.getFreeWaitingMinutes) have passed
            JsonObject order = call.state.find("orders", "order_id", orderId);
            long freeMinutes = order.has("free_waiting_minutes") ? order.get("free_waiting_minutes").getAsLong() : 0;
            point.addProperty("start_paid_waiting_datetime", java.time.OffsetDateTime.parse(call.state.now()).plusMinutes(freeMinutes).toString());
            return withOrder(order);
        }
    }

    // ---- checkin-code, checkin-qr-code: checkin_datetime, order_id, point_id, checkin_code

    static Reply checkinCode(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            String orderId = call.require("order_id");
            JsonObject point = ownPoint(call, courier, orderId, call.require("point_id"));
            JsonElement code = point.get("_checkin_code");
            if (code != null && !code.getAsString().equals(call.require("checkin_code"))) {
                return Reply.legacyError(INVALID_CODE, "Invalid code");
            }
            return finishPoint(call, orderId, point);
        }
    }

    // ---- checkin-place-photo, checkin-signature: the same fields and the file "picture"

    static Reply checkinPicture(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            String orderId = call.require("order_id");
            JsonObject point = ownPoint(call, courier, orderId, call.require("point_id"));
            point.addProperty("_picture", upload(call, "picture"));
            return finishPoint(call, orderId, point);
        }
    }

    // ---- backpayment: checkin_datetime, order_id, the file "picture"

    static Reply backpayment(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            order.addProperty("_backpayment_picture", upload(call, "picture"));
            order.addProperty("backpayment_complete", true);
            return withOrder(call, order);
        }
    }

    // ---- upload-cod-payment-photo: checkin_datetime, order_id, the file "courier_cod_payment_photo"

    static Reply uploadCodPaymentPhoto(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            String id = upload(call, "courier_cod_payment_photo");
            order.addProperty("courier_cod_payment_photo_url", call.baseUrl + "/uploads/" + id);
            return withOrder(call, order);
        }
    }

    private static java.time.Instant time(JsonObject point, String key) {
        return java.time.OffsetDateTime.parse(point.get(key).getAsString()).toInstant();
    }

    private static boolean isVisibleTo(JsonObject order, JsonObject courier) {
        return "available".equals(order.get("status").getAsString())
            || courier.get("courier_id").equals(order.get("courier_id"));
    }

    /**
     * The courier's own order, or the call is refused as ORDER_NOT_FOUND.
     */
    private static JsonObject ownOrder(Call call, JsonObject courier, String orderId) {
        JsonObject order = call.state.find("orders", "order_id", orderId);
        if (order == null || !courier.get("courier_id").equals(order.get("courier_id"))) {
            throw new Reply.Refusal(Reply.legacyError(ORDER_NOT_FOUND, "Order not found"));
        }
        return order;
    }

    /**
     * A point of the courier's own order; with no order id, the order holding the point.
     */
    private static JsonObject ownPoint(Call call, JsonObject courier, String orderId, String pointId) {
        for (JsonElement element : call.state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (orderId != null && !orderId.equals(order.get("order_id").getAsString())) {
                continue;
            }
            for (JsonElement point : order.getAsJsonArray("points")) {
                if (pointId.equals(point.getAsJsonObject().get("point_id").getAsString())) {
                    ownOrder(call, courier, order.get("order_id").getAsString());
                    return point.getAsJsonObject();
                }
            }
        }
        throw new Reply.Refusal(Reply.legacyError(ORDER_NOT_FOUND, "Point not found"));
    }

    /**
     * Marks the point finished; the order is completed when no point is left.
     */
    static Reply finishPoint(Call call, String orderId, JsonObject point) {
        point.addProperty("is_finished", true);
        // the whole minutes past the point's window when it is finished (a completed order's footer)
        point.addProperty("lateness_minutes", Math.max(0, java.time.Duration.between(
            time(point, "courier_finish_datetime"), java.time.OffsetDateTime.parse(call.state.now()).toInstant()).toMinutes()));
        JsonObject order = call.state.find("orders", "order_id", orderId);
        boolean allFinished = true;
        for (JsonElement each : order.getAsJsonArray("points")) {
            allFinished &= each.getAsJsonObject().has("is_finished") && each.getAsJsonObject().get("is_finished").getAsBoolean();
        }
        if (allFinished) {
            order.addProperty("status", "completed");
        }
        return withOrder(call, order);
    }

    /**
     * A check-in's answer (ActionManager.handleOrderResponse): the order and its courier with
     * orders_count, the orders the courier has completed (OrderCompletionTracker reads it).
     */
    private static Reply withOrder(Call call, JsonObject order) {
        int completed = 0;
        for (JsonElement each : call.state.list("orders")) {
            JsonObject other = each.getAsJsonObject();
            if (order.get("courier_id").equals(other.get("courier_id")) && "completed".equals(other.get("status").getAsString())) {
                completed++;
            }
        }
        JsonObject courier = new JsonObject();
        courier.add("courier_id", order.get("courier_id"));
        courier.addProperty("orders_count", completed);
        JsonObject data = new JsonObject();
        data.add("order", OrdersListMethods.listed(order));
        data.add("courier", courier);
        return Reply.ok(data);
    }

    private static String upload(Call call, String field) {
        Multipart.Part part = call.files().get(field);
        if (part == null) {
            throw new Reply.Refusal(Reply.legacyError(CHECKIN_PICTURE_REQUIRED, "No file " + field));
        }
        return call.state.addUpload(part);
    }

    private static Reply withOrder(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("order", OrdersListMethods.listed(order));
        return Reply.ok(data);
    }

    /**
     * The order as the app gets it: a copy without the stand-in's own fields.
     */
    static JsonObject forApp(JsonObject order) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : order.entrySet()) {
            if (entry.getKey().startsWith("_")) {
                continue;
            }
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                JsonArray array = new JsonArray();
                for (JsonElement item : value.getAsJsonArray()) {
                    array.add(item.isJsonObject() ? forApp(item.getAsJsonObject()) : item.deepCopy());
                }
                value = array;
            } else if (value.isJsonObject()) {
                value = forApp(value.getAsJsonObject());
            } else {
                value = value.deepCopy();
            }
            copy.add(entry.getKey(), value);
        }
        return copy;
    }
}
