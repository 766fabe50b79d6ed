package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the courier's contract (a
 * booked time slot) and its route, abandoning it, arriving at its start point, orders assigned into
 * it by hand, and points the courier adds to it. Shapes follow the app's ContractTimeSlot
 * (ContractDto, TimeslotDto, RoutePointDto, OrderDto, ManualAssignOrder), AbandonContractRequest,
 * LocationBody, OrderIdBody, AddZensaRoRequest, AddZensaRoResponse and ValidateZensaRoResponse.
 *
 * A contract of the state holds its orders by id ("orders"); its route is their points in order,
 * a finished point completed, the first unfinished one active and the rest planned. The courier's
 * contract is its earliest "active" one.
 */
final class ContractMethods {

    /**
     * How far from the contract's start point (its geo key point) an added point may be.
     */
    private static final double MAX_POINT_DISTANCE_METERS = 30_000;

    private ContractMethods() {
    }

    private static JsonElement orNull(JsonObject object, String key) {
        return object.has(key) ? object.get(key) : JsonNull.INSTANCE;
    }

    private static boolean flag(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsBoolean();
    }

    private static boolean isCouriers(JsonObject contract, JsonObject courier) {
        JsonElement owner = contract.get("courier_id");
        return owner != null && !owner.isJsonNull() && owner.getAsInt() == courier.get("courier_id").getAsInt();
    }

    /**
     * The courier's earliest active contract, or null.
     */
    private static JsonObject activeContract(State state, JsonObject courier) {
        JsonObject found = null;
        for (JsonElement element : state.list("contracts")) {
            JsonObject contract = element.getAsJsonObject();
            if (isCouriers(contract, courier) && "active".equals(contract.get("status").getAsString())
                && (found == null || contract.get("started_datetime").getAsString()
                    .compareTo(found.get("started_datetime").getAsString()) < 0)) {
                found = contract;
            }
        }
        return found;
    }

    /**
     * The courier's active contract, or the refusal ManualAssignError/SetArrivedError read.
     */
    private static JsonObject requireActiveContract(Call call, JsonObject courier) {
        JsonObject contract = activeContract(call.state, courier);
        if (contract == null) {
            throw new Reply.Refusal(Reply.error("courier_has_no_active_contract"));
        }
        return contract;
    }

    private static JsonObject slot(State state, JsonObject contract) {
        return state.find("timeslots", "time_slot_id", contract.get("time_slot_id").getAsString());
    }

    private static JsonObject keyPoint(State state, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        return state.find("geo_keypoints", "geo_keypoint_id", id.getAsString());
    }

    /**
     * A contract point in the shape ZensaRo reads: the contract's geo key point, else its own
     * point, else JSON null.
     */
    private static JsonElement point(State state, JsonObject contract, String idKey, String pointKey) {
        JsonObject keyPoint = keyPoint(state, contract.get(idKey));
        if (keyPoint == null) {
            return contract.has(pointKey) ? contract.get(pointKey) : JsonNull.INSTANCE;
        }
        JsonObject point = new JsonObject();
        point.add("geo_keypoint_id", keyPoint.get("geo_keypoint_id"));
        point.add("geo_keypoint_name", keyPoint.get("geo_keypoint_name"));
        point.add("geo_keypoint_type", orNull(keyPoint, "geo_keypoint_type"));
        point.add("geo_keypoint_color", orNull(keyPoint, "geo_keypoint_color"));
        return point;
    }

    private static JsonArray orderIds(JsonObject contract) {
        if (!contract.has("orders")) {
            contract.add("orders", new JsonArray());
        }
        return contract.getAsJsonArray("orders");
    }

    /**
     * The route: the points of the contract's orders; the first unfinished one is where to go now.
     */
    private static JsonArray routePoints(State state, JsonObject contract) {
        JsonArray points = new JsonArray();
        boolean activeGiven = false;
        int sequence = 0;
        for (JsonElement id : orderIds(contract)) {
            JsonObject order = state.find("orders", "order_id", id.getAsString());
            if (order == null) {
                continue;
            }
            for (JsonElement element : order.getAsJsonArray("points")) {
                JsonObject point = element.getAsJsonObject();
                String status;
                if (flag(point, "is_finished")) {
                    status = "completed";
                } else if (!activeGiven) {
                    status = "active";
                    activeGiven = true;
                } else {
                    status = "planned";
                }
                JsonObject dto = new JsonObject();
                dto.addProperty("point_id", point.get("point_id").getAsInt());
                dto.addProperty("order_id", order.get("order_id").getAsInt());
                dto.add("address", point.get("address"));
                dto.add("subway_station_name", orNull(point, "subway_station_name"));
                dto.add("subway_station_color", orNull(point, "subway_station_color"));
                dto.add("estimated_arrival_datetime", orNull(point, "courier_start_datetime"));
                dto.add("estimated_late_arrival_datetime", orNull(point, "courier_finish_datetime"));
                dto.add("estimated_visited_datetime", orNull(point, "courier_finish_datetime"));
                dto.addProperty("execution_status", status);
                dto.addProperty("route_sequence", sequence++);
                points.add(dto);
            }
        }
        return points;
    }

    private static JsonArray orders(State state, JsonObject contract) {
        JsonArray orders = new JsonArray();
        for (JsonElement id : orderIds(contract)) {
            JsonObject order = state.find("orders", "order_id", id.getAsString());
            if (order == null) {
                continue;
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("order_id", order.get("order_id").getAsInt());
            dto.add("matter", orNull(order, "matter"));
            dto.add("status", orNull(order, "status"));
            dto.add("note", orNull(order, "note"));
            dto.add("backpayment_amount", orNull(order, "buyout_amount"));
            dto.add("total_weight_kg", orNull(order, "total_weight"));
            orders.add(dto);
        }
        return orders;
    }

    /**
     * The contract in the shape of ContractDto.
     */
    private static JsonObject contractDto(State state, JsonObject contract) {
        JsonObject dto = new JsonObject();
        dto.add("time_slot_contract_id", contract.get("time_slot_contract_id"));
        dto.add("time_slot_id", contract.get("time_slot_id"));
        dto.addProperty("is_drop_off_required", flag(contract, "is_drop_off_required"));
        dto.add("started_datetime", contract.get("started_datetime"));
        dto.add("finished_datetime", contract.get("finished_datetime"));
        dto.add("courier_payment_amount", orNull(contract, "courier_payment_amount"));
        dto.add("status", contract.get("status"));
        dto.add("start_point", point(state, contract, "started_location_id", "start_point"));
        dto.add("finish_point", point(state, contract, "finished_location_id", "finish_point"));
        dto.addProperty("charge_abandon_fee_as_late", flag(contract, "charge_abandon_fee_as_late"));
        dto.add("route_points", routePoints(state, contract));
        dto.add("orders", orders(state, contract));
        // the start point to come to, until the arrival records it (has_courier_returned)
        dto.add("contract_start_point_arrival_info", contract.has("start_point_arrival") ? contract.get("start_point_arrival")
            : "active".equals(contract.get("status").getAsString()) ? startPointArrival(state, contract) : null);
        return dto;
    }

    /**
     * The contract's slot in the shape of TimeslotDto (the state's own fields left out), with its
     * similar slots, as time-slots gives them.
     */
    private static JsonObject slotDto(State state, JsonObject contract) {
        JsonObject slot = slot(state, contract);
        JsonObject dto = slot == null ? new JsonObject() : slot.deepCopy();
        dto.remove("region_id");
        dto.remove("booked_courier_ids");
        dto.remove("viewed_courier_ids");
        dto.add("time_slot_id", contract.get("time_slot_id"));
        dto.add("similar_time_slots", slot == null ? new JsonArray() : TimeslotMethods.similar(state, slot));
        return dto;
    }

    /**
     * Available orders of the courier's region that may be taken into the contract by hand, when
     * its slot allows that: ContractTimeSlot.ManualAssignOrder.
     */
    private static JsonArray manualAssignOrders(State state, JsonObject contract) {
        JsonArray orders = new JsonArray();
        if (!flag(slot(state, contract), "is_manual_orders_selection_allowed")) {
            return orders;
        }
        for (JsonElement element : state.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!"available".equals(order.get("status").getAsString())) {
                continue;
            }
            JsonArray points = new JsonArray();
            for (JsonElement p : order.getAsJsonArray("points")) {
                JsonObject point = new JsonObject();
                point.add("address", p.getAsJsonObject().get("address"));
                point.add("client_order_id", orNull(p.getAsJsonObject(), "client_order_id"));
                points.add(point);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("order_id", order.get("order_id").getAsLong());
            dto.add("matter", orNull(order, "matter"));
            dto.add("points", points);
            orders.add(dto);
        }
        return orders;
    }

    // ---- contract (2.x, GET): [contract_id] -> {contract, time_slot, orders_for_manual_assign}

    static Reply contract(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            String id = call.param("contract_id");
            JsonObject contract;
            if (id == null) {
                contract = activeContract(call.state, courier);
            } else {
                contract = call.state.find("contracts", "time_slot_contract_id", id);
                if (contract == null || !isCouriers(contract, courier)) {
                    return Reply.parameterError("contract_id", "not_found");
                }
            }
            JsonObject data = new JsonObject();
            // Without an active contract the answer holds none (the app shows the orders).
            if (contract != null) {
                data.add("contract", contractDto(call.state, contract));
                data.add("time_slot", slotDto(call.state, contract));
                data.add("orders_for_manual_assign", manualAssignOrders(call.state, contract));
            }
            return Reply.ok(data);
        }
    }

    // ---- abandon-contract (2.x, POST): {contract_id}

    /**
     * The contract is cancelled; its orders not yet done go back to the available ones.
     */
    static Reply abandonContract(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject contract = call.state.find("contracts", "time_slot_contract_id", call.require("contract_id"));
            if (contract == null || !isCouriers(contract, courier) || !"active".equals(contract.get("status").getAsString())) {
                return Reply.parameterError("contract_id", "not_found");
            }
            contract.addProperty("status", "canceled");
            for (JsonElement id : orderIds(contract)) {
                JsonObject order = call.state.find("orders", "order_id", id.getAsString());
                if (order != null && "active".equals(order.get("status").getAsString())) {
                    order.addProperty("status", "available");
                    order.add("courier_id", JsonNull.INSTANCE);
                }
            }
            return Reply.ok();
        }
    }

    /**
     * The contract's start point to come to (ContractDto.ArrivalInfo): its geo key point, else its
     * own start point, expected by the contract's start; null without one.
     */
    private static JsonObject startPointArrival(State state, JsonObject contract) {
        JsonObject keyPoint = keyPoint(state, contract.get("started_location_id"));
        JsonObject arrival = new JsonObject();
        if (keyPoint != null) {
            arrival.add("address", keyPoint.get("geo_keypoint_name"));
            arrival.add("latitude", keyPoint.get("latitude"));
            arrival.add("longitude", keyPoint.get("longitude"));
            JsonElement color = orNull(keyPoint, "geo_keypoint_color");
            arrival.add("subway_line_color", color.isJsonNull() ? color
                : new com.google.gson.JsonPrimitive(color.getAsString().replace("#", "")));
        } else {
            JsonObject start = contract.has("start_point") && contract.get("start_point").isJsonObject()
                ? contract.getAsJsonObject("start_point") : null;
            if (start == null) {
                return null;
            }
            arrival.add("address", start.get("address"));
            arrival.add("latitude", start.get("latitude"));
            arrival.add("longitude", start.get("longitude"));
        }
        arrival.addProperty("has_courier_returned", false);
        arrival.add("expected_arrival_datetime", contract.get("started_datetime"));
        return arrival;
    }

    // ---- arrive-to-contract-start-point (2.x, POST): {latitude, longitude}

    /**
     * Records the courier at the contract's start point (has_courier_returned): the route lists it
     * no more, and orders may be assigned by hand.
     */
    static Reply arriveToStartPoint(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject contract = requireActiveContract(call, courier);
            String latitude = call.require("latitude");
            String longitude = call.require("longitude");
            JsonObject arrival = startPointArrival(call.state, contract);
            if (arrival == null) {
                return Reply.error("unable_to_perform");
            }
            arrival.addProperty("has_courier_returned", true);
            arrival.addProperty("_arrived_latitude", Double.parseDouble(latitude));
            arrival.addProperty("_arrived_longitude", Double.parseDouble(longitude));
            contract.add("start_point_arrival", arrival);
            return Reply.ok();
        }
    }

    // ---- add-manual-assign-order-to-contract (2.x, POST): {order_id}

    /**
     * Takes an order offered for manual assignment into the courier's contract, once the courier
     * is at the start point.
     */
    static Reply addManualAssignOrder(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject contract = requireActiveContract(call, courier);
            if (!flag(slot(call.state, contract), "is_manual_orders_selection_allowed")) {
                return Reply.error("manual_assign_mode_disabled");
            }
            String orderId = call.require("order_id");
            JsonObject order = call.state.find("orders", "order_id", orderId);
            if (order == null || !"available".equals(order.get("status").getAsString())
                || !contract.has("start_point_arrival")) {
                return Reply.error("manual_order_assign_failed");
            }
            order.addProperty("status", "active");
            order.add("courier_id", courier.get("courier_id"));
            orderIds(contract).add(order.get("order_id").getAsInt());
            return Reply.ok();
        }
    }

    // ---- validate-add-contract-point, add-contract-point (2.x, POST): AddZensaRoRequest

    /**
     * The code of ApiParameterErrorCode that refuses the address, or null.
     */
    private static String addressProblem(Call call, JsonObject contract) {
        String address = call.param("address");
        String latitude = call.param("address_latitude");
        String longitude = call.param("address_longitude");
        if (address == null || address.trim().isEmpty() || latitude == null || longitude == null) {
            return "address_not_found";
        }
        JsonObject base = keyPoint(call.state, contract.get("started_location_id"));
        if (base == null && contract.has("start_point") && contract.get("start_point").isJsonObject()) {
            base = contract.getAsJsonObject("start_point");
        }
        if (base != null && base.has("latitude") && distanceMeters(base.get("latitude").getAsDouble(),
            base.get("longitude").getAsDouble(), Double.parseDouble(latitude), Double.parseDouble(longitude))
            > MAX_POINT_DISTANCE_METERS) {
            return "point_is_far_away_from_base_point";
        }
        // the server finds the address named by the text, as geocode does
        return OrderExtrasMethods.knownAddress(call.state, address) == null ? "address_not_found" : null;
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Answers warnings rather than refusing: {warnings, parameter_warnings}.
     */
    static Reply validateAddContractPoint(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject data = new JsonObject();
            JsonArray warnings = new JsonArray();
            JsonObject contract = activeContract(call.state, courier);
            if (contract == null) {
                warnings.add("courier_has_no_active_contract");
            } else {
                String problem = addressProblem(call, contract);
                if (problem != null) {
                    warnings.add("invalid_parameters");
                    JsonObject parameterWarnings = new JsonObject();
                    JsonArray codes = new JsonArray();
                    codes.add(problem);
                    parameterWarnings.add("address", codes);
                    data.add("parameter_warnings", parameterWarnings);
                }
            }
            data.add("warnings", warnings);
            return Reply.ok(data);
        }
    }

    /**
     * Adds the point, checked in with its photo, to the contract's points and, as a completed order,
     * to its route; a check-in before the contract's start is too early.
     */
    static Reply addContractPoint(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject contract = requireActiveContract(call, courier);
            String problem = addressProblem(call, contract);
            if (problem != null) {
                return Reply.parameterError("address", problem);
            }
            String checkin = call.require("checkin_datetime");
            String photo = call.require("checkin_place_photo");
            if (!contract.has("added_points")) {
                contract.add("added_points", new JsonArray());
            }
            JsonObject point = new JsonObject();
            point.addProperty("address", call.param("address"));
            point.addProperty("latitude", Double.parseDouble(call.param("address_latitude")));
            point.addProperty("longitude", Double.parseDouble(call.param("address_longitude")));
            point.addProperty("checkin_datetime", checkin);
            point.addProperty("photo_length", photo.length());
            contract.getAsJsonArray("added_points").add(point);
            // the route lists each point under its order (the app opens the order on a tap); the point
            // is numbered under the contract's id, apart from the orders' points
            JsonObject visited = new JsonObject();
            visited.addProperty("point_id", contract.get("time_slot_contract_id").getAsInt() * 1000 + contract.getAsJsonArray("added_points").size());
            for (String key : new String[] {"address", "latitude", "longitude"}) {
                visited.add(key, point.get(key));
            }
            visited.addProperty("is_finished", true);
            visited.addProperty("visited_datetime", checkin);
            visited.addProperty("courier_finish_datetime", checkin);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(call.state.nextId("orders", "order_id")));
            order.addProperty("status", "completed");
            order.add("courier_id", courier.get("courier_id"));
            for (String key : new String[] {"matter", "note", "payment_method", "require_car"}) {
                order.add(key, JsonNull.INSTANCE);
            }
            order.add("points", new JsonArray());
            order.getAsJsonArray("points").add(visited);
            call.state.list("orders").add(order);
            orderIds(contract).add(order.get("order_id"));
            boolean tooEarly = java.time.OffsetDateTime.parse(checkin)
                .isBefore(java.time.OffsetDateTime.parse(contract.get("started_datetime").getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("is_too_early_checkin", tooEarly);
            return Reply.ok(data);
        }
    }
}
