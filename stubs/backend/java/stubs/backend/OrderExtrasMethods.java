package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.OffsetDateTime;
import java.util.Locale;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the methods around an order
 * (its screens and popups). Shapes follow the app's DTOs: CheckinIssuesResponse/MelneRenRequest/MelneRenResponse
 * (failed delivery), ValidateEditOrderResponse/ParameterWarningsDto/EditOrderChangesDto (editing),
 * AbandonReasonsResponse/OrderIdRequest/AutoCancelResponse/AbandonOrderRequest (abandoning),
 * RatingRequest, CallTrackingRequest, SuitablePopupApi and the on-demand popup requests,
 * GeocoderResultDto/ReverseGeocoderResultDto/AddressSuggestionsResponse (addresses).
 *
 * State: the seed's checkin_issues, order_abandon_reasons, geo_addresses and order_popups
 * ({popup_id, order_id, kind "suitable" or "on_demand"}); a failed delivery finishes the point
 * (and the order with its last point), an edit rewrites the points (a point at a known address
 * stands there; an added one takes the check-in methods and, unless given its own, the time
 * window of the order's last point), an abandon gives the order
 * back (status "available", no courier), a taken popup makes its order the courier's; ratings,
 * calls and rejections are kept on the order, the state and the courier.
 */
final class OrderExtrasMethods {

    private static final int ORDER_NOT_FOUND = 129;
    private static final int ORDER_BECAME_UNAVAILABLE = 131;

    private OrderExtrasMethods() {
    }

    // ---- checkin-issues (v2): ?point_id=

    static Reply checkinIssues(Call call) {
        JsonObject courier = call.courier();
        ownPoint(call, courier, call.require("point_id"));
        JsonObject data = new JsonObject();
        data.add("checkin_issues", call.state.list("checkin_issues").deepCopy());
        return Reply.ok(data);
    }

    // ---- commit-checkin-failed-delivery (v2, JSON): order_id, point_id, checkin_issue_id, return_*, ...

    static Reply commitCheckinFailedDelivery(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            JsonObject point = pointOf(order, call.require("point_id"));
            JsonObject issue = call.state.find("checkin_issues", "checkin_issue_id", call.require("checkin_issue_id"));
            if (point == null || issue == null) {
                return Reply.parameterError(point == null ? "point_id" : "checkin_issue_id", "invalid_value");
            }
            JsonObject failure = new JsonObject();
            for (String field : new String[] {"checkin_issue_id", "return_address", "return_start_datetime",
                "return_finish_datetime", "collection_amount", "checkin_datetime"}) {
                String value = call.param(field);
                boolean allowed = field.startsWith("checkin_") || contains(issue.getAsJsonArray("delivery_failed_allowed_fields"), field);
                if (allowed && value != null) {
                    failure.addProperty(field, value);
                }
            }
            if (contains(issue.getAsJsonArray("delivery_failed_allowed_fields"), "return_address")
                && (call.param("return_address") == null || call.param("return_address").trim().isEmpty())) {
                return Reply.parameterError("return_address", "required");
            }
            point.add("_failed_delivery", failure);
            point.addProperty("is_finished", true);
            if (allFinished(order)) {
                order.addProperty("status", "completed");
            }
            JsonObject data = new JsonObject();
            data.add("order", OrdersListMethods.listed(order));
            return Reply.ok(data);
        }
    }

    // ---- validate-edit-order, edit-order (v2, JSON): order_id, points [{point_id?, address?, contact_phone?, courier_*_datetime?}]

    static Reply validateEditOrder(Call call) {
        JsonObject courier = call.courier();
        JsonObject order = ownOrder(call, courier, call.require("order_id"));
        JsonArray pointErrors = editErrors(call.json().getAsJsonArray("points"));
        JsonArray warnings = new JsonArray();
        JsonObject data = new JsonObject();
        if (pointErrors != null) {
            warnings.add("invalid_parameters");
            JsonObject parameterWarnings = new JsonObject();
            parameterWarnings.add("points", pointErrors);
            data.add("parameter_warnings", parameterWarnings);
        }
        data.add("warnings", warnings);
        data.add("order", payment(order, call.json().getAsJsonArray("points")));
        return Reply.ok(data);
    }

    static Reply editOrder(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            JsonArray requested = call.json().getAsJsonArray("points");
            JsonArray pointErrors = editErrors(requested);
            if (pointErrors != null) {
                Reply reply = Reply.error("invalid_parameters");
                reply.parameterErrors.add("points", pointErrors);
                return reply;
            }
            JsonObject changes = payment(order, requested);
            JsonArray points = new JsonArray();
            for (JsonElement element : requested) {
                JsonObject edit = element.getAsJsonObject();
                JsonObject point = edit.has("point_id") ? pointOf(order, edit.get("point_id").getAsString()) : null;
                if (point == null) {
                    point = new JsonObject();
                    point.addProperty("point_id", String.valueOf(nextPointId(call.state)));
                    point.addProperty("is_finished", false);
                    point.addProperty("lateness_minutes", 0);
                    point.addProperty("free_waiting_minutes_total", 0);
                    // an added point checks in as the order's last point does, in its window unless the edit sets one
                    JsonArray existing = order.getAsJsonArray("points");
                    JsonObject last = existing.get(existing.size() - 1).getAsJsonObject();
                    point.add("checkin_methods", last.get("checkin_methods").deepCopy());
                    copy(last, "courier_start_datetime", point, "courier_start_datetime");
                    copy(last, "courier_finish_datetime", point, "courier_finish_datetime");
                }
                copy(edit, "address", point, "address");
                // the point stands where its address is (the app reads every point's coordinates)
                JsonObject place = edit.has("address") ? knownAddress(call.state, edit.get("address").getAsString()) : null;
                if (place != null) {
                    point.add("latitude", place.get("latitude"));
                    point.add("longitude", place.get("longitude"));
                }
                copy(edit, "contact_phone", point, "phone");
                copy(edit, "courier_start_datetime", point, "courier_start_datetime");
                copy(edit, "courier_finish_datetime", point, "courier_finish_datetime");
                points.add(point);
            }
            order.add("points", points);
            order.addProperty("payment_amount", changes.get("courier_payment_amount").getAsString());
            return Reply.ok();
        }
    }

    /**
     * Per point, the codes of EditAddressValidation.Error under the request's field names; null
     * when no point has an error.
     */
    private static JsonArray editErrors(JsonArray points) {
        if (points == null || points.size() < 2) {
            throw new Reply.Refusal(Reply.parameterError("points", "required"));
        }
        JsonArray all = new JsonArray();
        boolean any = false;
        OffsetDateTime previousFinish = null;
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject();
            JsonObject errors = new JsonObject();
            if (point.has("address") && (point.get("address").isJsonNull() || point.get("address").getAsString().trim().isEmpty())) {
                add(errors, "address", "required");
            }
            if (point.has("contact_phone") && !point.get("contact_phone").isJsonNull()
                && !State.normalizePhone(point.get("contact_phone").getAsString()).matches("\\d{10,15}")) {
                add(errors, "contact_phone", "invalid_phone");
            }
            if (point.has("courier_start_datetime") && point.has("courier_finish_datetime")) {
                OffsetDateTime start = OffsetDateTime.parse(point.get("courier_start_datetime").getAsString());
                OffsetDateTime finish = OffsetDateTime.parse(point.get("courier_finish_datetime").getAsString());
                if (start.isAfter(finish)) {
                    add(errors, "courier_start_datetime", "start_after_end");
                } else if (previousFinish != null && finish.isBefore(previousFinish)) {
                    add(errors, "courier_finish_datetime", "earlier_than_previous_point");
                }
                previousFinish = finish;
            }
            any |= errors.size() > 0;
            all.add(errors);
        }
        return any ? all : null;
    }

    /**
     * EditOrderChangesDto: each point added to the order adds a tenth of the order's payment.
     */
    private static JsonObject payment(JsonObject order, JsonArray requested) {
        BigDecimal amount = new BigDecimal(order.has("payment_amount") ? order.get("payment_amount").getAsString() : "0");
        int added = requested.size() - order.getAsJsonArray("points").size();
        BigDecimal total = amount.add(amount.multiply(BigDecimal.valueOf(added)).divide(BigDecimal.TEN))
            .setScale(2, RoundingMode.HALF_UP);
        JsonObject changes = new JsonObject();
        changes.addProperty("courier_payment_amount", total.toPlainString());
        changes.addProperty("courier_payment_points", "0");
        return changes;
    }

    // ---- order-abandon-reasons (v2): ?order_id=

    static Reply orderAbandonReasons(Call call) {
        JsonObject courier = call.courier();
        ownOrder(call, courier, call.require("order_id"));
        JsonObject data = new JsonObject();
        data.add("reasons", call.state.list("order_abandon_reasons").deepCopy());
        return Reply.ok(data);
    }

    // ---- request-order-abandon (v2, JSON): order_id

    static Reply requestOrderAbandon(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            // Before any point is started the order goes back at once; later a reason is asked.
            boolean started = false;
            for (JsonElement point : order.getAsJsonArray("points")) {
                started |= point.getAsJsonObject().has("is_execution_started");
            }
            if (!started) {
                giveBack(order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_auto_canceled", !started);
            return Reply.ok(data);
        }
    }

    // ---- abandon-order (v2, JSON): order_id, reason_id, message

    static Reply abandonOrder(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            if (call.state.find("order_abandon_reasons", "reason_id", call.require("reason_id")) == null) {
                return Reply.parameterError("reason_id", "invalid_value");
            }
            order.addProperty("_abandon_reason_id", call.param("reason_id"));
            order.addProperty("_abandon_message", call.param("message"));
            giveBack(order);
            return Reply.ok();
        }
    }

    // ---- rate-client (v2, JSON): order_id, rating, comment

    static Reply rateClient(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject order = ownOrder(call, courier, call.require("order_id"));
            int rating = Integer.parseInt(call.require("rating"));
            if (rating < 1 || rating > 5) {
                return Reply.parameterError("rating", "invalid_value");
            }
            order.addProperty("_client_rating", rating);
            order.addProperty("_client_rating_comment", call.param("comment"));
            return Reply.ok();
        }
    }

    // ---- add-courier-call (v2, JSON): phone, point_id, call_start_time

    static Reply addCourierCall(Call call) {
        JsonObject courier = call.courier();
        JsonObject courierCall = new JsonObject();
        courierCall.add("courier_id", courier.get("courier_id"));
        courierCall.addProperty("phone", call.require("phone"));
        courierCall.addProperty("point_id", call.require("point_id"));
        courierCall.addProperty("call_start_time", call.require("call_start_time"));
        call.state.list("courier_calls").add(courierCall);
        return Reply.ok();
    }

    // ---- suitable order popups (legacy, query): suitable_order_popup_id, latitude, longitude

    static Reply openSuitableOrderPopup(Call call) {
        call.courier();
        popup(call, "suitable", call.require("suitable_order_popup_id")).addProperty("status", "opened");
        return Reply.ok();
    }

    static Reply takeSuitableOrder(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject popup = popup(call, "suitable", call.require("suitable_order_popup_id"));
            Reply refused = take(call, courier, popup);
            return refused != null ? refused : Reply.ok();
        }
    }

    static Reply rejectSuitableOrder(Call call) {
        call.courier();
        popup(call, "suitable", call.require("suitable_order_popup_id")).addProperty("status", "rejected");
        return Reply.ok();
    }

    // ---- on-demand popups (v2, JSON): push_id, latitude, longitude[, status]

    static Reply markOnDemandPushReceived(Call call) {
        call.courier();
        JsonObject popup = popup(call, "on_demand", call.require("push_id"));
        popup.addProperty("status", call.param("status") == null ? "received" : call.param("status").toLowerCase(Locale.ROOT));
        return Reply.ok();
    }

    static Reply acceptOnDemandOffer(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject popup = popup(call, "on_demand", call.require("push_id"));
            Reply refused = take(call, courier, popup);
            return refused != null ? refused : Reply.ok();
        }
    }

    /**
     * Each rejection counts against the courier; the one that reaches the seed's
     * popup_rules.on_demand_rejections_until_ban bans the courier from rejecting more.
     */
    static Reply rejectOnDemandOffer(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject popup = popup(call, "on_demand", call.require("push_id"));
            popup.addProperty("status", "rejected");
            int rejections = courier.has("_on_demand_rejections") ? courier.get("_on_demand_rejections").getAsInt() + 1 : 1;
            courier.addProperty("_on_demand_rejections", rejections);
            JsonElement limit = call.state.object("popup_rules").get("on_demand_rejections_until_ban");
            JsonObject data = new JsonObject();
            data.addProperty("is_courier_banned", limit != null && rejections >= limit.getAsInt());
            return Reply.ok(data);
        }
    }

    // ---- geocode, reverse-geocode, geo-suggestions (v2): the seed's geo_addresses

    /**
     * An address unknown in its region is found at the region's centre, as a geocoder finds the
     * city the app names in front of the address (GeocoderImpl).
     */
    static Reply geocode(Call call) {
        call.courier();
        String query = call.require("address").trim().toLowerCase(Locale.ROOT);
        JsonObject address = knownAddress(call.state, query);
        for (JsonElement element : call.state.list("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (address == null && query.startsWith(region.get("name").getAsString().toLowerCase(Locale.ROOT))) {
                address = new JsonObject();
                address.add("formatted_address", region.get("name"));
                address.add("latitude", region.get("map_center_latitude"));
                address.add("longitude", region.get("map_center_longitude"));
            }
        }
        if (address == null) {
            return Reply.parameterError("address", "address_not_found");
        }
        JsonObject data = new JsonObject();
        data.add("geo_point", geoPoint(address));
        return Reply.ok(data);
    }

    /**
     * The seed's address that the text names: one that holds the text, or whose street and number
     * the text holds (the app sends a picked address with the region's name in front); null: none.
     */
    static JsonObject knownAddress(State state, String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (JsonElement element : state.list("geo_addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (!query.isEmpty() && (address.get("formatted_address").getAsString().toLowerCase(Locale.ROOT).contains(query)
                || query.contains(address.get("street_level_address").getAsString().toLowerCase(Locale.ROOT)))) {
                return address;
            }
        }
        return null;
    }

    static Reply reverseGeocode(Call call) {
        call.courier();
        double latitude = Double.parseDouble(call.require("latitude"));
        double longitude = Double.parseDouble(call.require("longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : call.state.list("geo_addresses")) {
            JsonObject address = element.getAsJsonObject();
            double dLat = address.get("latitude").getAsDouble() - latitude;
            double dLon = address.get("longitude").getAsDouble() - longitude;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = address;
            }
        }
        JsonArray points = new JsonArray();
        if (nearest != null) {
            points.add(geoPoint(nearest));
        }
        JsonObject data = new JsonObject();
        data.add("geo_points", points);
        return Reply.ok(data);
    }

    static Reply geoSuggestions(Call call) {
        call.courier();
        String query = call.require("address").trim().toLowerCase(Locale.ROOT);
        String region = call.param("region_id");
        JsonArray suggestions = new JsonArray();
        for (JsonElement element : call.state.list("geo_addresses")) {
            JsonObject address = element.getAsJsonObject();
            boolean inRegion = region == null || address.get("region_id").getAsString().equals(region);
            if (inRegion && address.get("formatted_address").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                suggestions.add(OrderExecutionMethods.forApp(address));
            }
        }
        JsonObject data = new JsonObject();
        data.add("suggestions", suggestions);
        return Reply.ok(data);
    }

    // ---- helpers

    private static JsonObject geoPoint(JsonObject address) {
        JsonObject point = new JsonObject();
        point.add("latitude", address.get("latitude"));
        point.add("longitude", address.get("longitude"));
        point.add("address", address.get("formatted_address"));
        point.add("formatted_address", address.get("formatted_address"));
        return point;
    }

    private static JsonObject popup(Call call, String kind, String popupId) {
        JsonObject popup = call.state.find("order_popups", "popup_id", popupId);
        if (popup == null || !kind.equals(popup.get("kind").getAsString())) {
            throw new Reply.Refusal(call.api == Call.Api.LEGACY
                ? Reply.legacyError(ORDER_NOT_FOUND, "Popup not found")
                : Reply.parameterError("push_id", "invalid_value"));
        }
        return popup;
    }

    /**
     * The popup's order becomes the courier's; null, or the refusal when it is no longer available.
     */
    private static Reply take(Call call, JsonObject courier, JsonObject popup) {
        JsonObject order = call.state.find("orders", "order_id", popup.get("order_id").getAsString());
        if (order == null || !"available".equals(order.get("status").getAsString())) {
            return call.api == Call.Api.LEGACY
                ? Reply.legacyError(ORDER_BECAME_UNAVAILABLE, "Order is not available")
                : Reply.error("order_became_unavailable");
        }
        order.addProperty("status", "active");
        order.add("courier_id", courier.get("courier_id"));
        popup.addProperty("status", "taken");
        return null;
    }

    private static void giveBack(JsonObject order) {
        order.addProperty("status", "available");
        order.add("courier_id", JsonNull.INSTANCE);
    }

    private static JsonObject ownOrder(Call call, JsonObject courier, String orderId) {
        JsonObject order = call.state.find("orders", "order_id", orderId);
        if (order == null || !courier.get("courier_id").equals(order.get("courier_id"))) {
            throw new Reply.Refusal(Reply.parameterError("order_id", "invalid_value"));
        }
        return order;
    }

    private static JsonObject ownPoint(Call call, JsonObject courier, String pointId) {
        for (JsonElement element : call.state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject point = pointOf(order, pointId);
            if (point != null && courier.get("courier_id").equals(order.get("courier_id"))) {
                return point;
            }
        }
        throw new Reply.Refusal(Reply.parameterError("point_id", "invalid_value"));
    }

    private static JsonObject pointOf(JsonObject order, String pointId) {
        for (JsonElement point : order.getAsJsonArray("points")) {
            if (pointId.equals(point.getAsJsonObject().get("point_id").getAsString())) {
                return point.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean allFinished(JsonObject order) {
        for (JsonElement each : order.getAsJsonArray("points")) {
            JsonObject point = each.getAsJsonObject();
            if (!point.has("is_finished") || !point.get("is_finished").getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    private static int nextPointId(State state) {
        int max = 0;
        for (JsonElement order : state.list("orders")) {
            for (JsonElement point : order.getAsJsonObject().getAsJsonArray("points")) {
                max = Math.max(max, point.getAsJsonObject().get("point_id").getAsInt());
            }
        }
        return max + 1;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void add(JsonObject errors, String field, String code) {
        JsonArray codes = new JsonArray();
        codes.add(code);
        errors.add(field, codes);
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey)) {
            to.add(toKey, from.get(fromKey));
        }
    }
}
