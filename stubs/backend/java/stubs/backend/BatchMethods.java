package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the couriers' backend (the real server can't be had): order batches, their abandon
 * reasons and timeslot booking. Shapes follow the app's OrderBatchResponse/OrderBatchDto,
 * TakeBatchRequest, LogOrderBatchViewRequest, AbandonReasonsResponse, AbandonBatchRequest and
 * BookTimeslotsRequest; refusals are the ones OrderBatchProvider and BookingException read.
 * A seed batch holds its orders by id ("order_ids"); the answer embeds those orders. The lists
 * (available-order-batches, active-order-batches) follow AvailableBatchesResponse and ActiveBatchesResponse.
 */
final class BatchMethods {

    private BatchMethods() {
    }

    /**
     * The batch, or the refusal the app reads as "batch unavailable" (invalid_parameters + not_found).
     */
    private static JsonObject batch(Call call, String id) {
        JsonObject batch = call.state.find("order_batches", "order_batch_id", id);
        if (batch == null) {
            throw new Reply.Refusal(Reply.parameterError("order_batch_id", "not_found"));
        }
        return batch;
    }

    /**
     * The batch in the shape of OrderBatchDto: the seed's fields, with its orders embedded.
     */
    private static JsonObject batchDto(State state, JsonObject batch) {
        JsonObject dto = batch.deepCopy();
        dto.remove("order_ids");
        dto.remove("courier_id");
        dto.remove("viewed_by");
        JsonArray orders = new JsonArray();
        for (JsonElement id : batch.getAsJsonArray("order_ids")) {
            JsonObject order = state.find("orders", "order_id", id.getAsString());
            if (order != null) {
                orders.add(order);
            }
        }
        dto.add("orders", orders);
        return dto;
    }

    private static Reply batchReply(State state, JsonObject batch) {
        JsonObject data = new JsonObject();
        data.add("order_batch", batchDto(state, batch));
        return Reply.ok(data);
    }

    /**
     * Sets the status and courier of the batch's orders.
     */
    private static void setOrders(State state, JsonObject batch, String status, JsonElement courierId) {
        for (JsonElement id : batch.getAsJsonArray("order_ids")) {
            JsonObject order = state.find("orders", "order_id", id.getAsString());
            if (order != null) {
                order.addProperty("status", status);
                order.add("courier_id", courierId);
            }
        }
    }

    private static boolean isCouriers(JsonObject batch, JsonObject courier) {
        JsonElement owner = batch.get("courier_id");
        return owner != null && !owner.isJsonNull() && owner.getAsInt() == courier.get("courier_id").getAsInt();
    }

    // ---- order-batch (2.x, GET): order_batch_id

    static Reply orderBatch(Call call) {
        JsonObject courier = call.courier();
        JsonObject batch = batch(call, call.require("order_batch_id"));
        // Another courier's batch is not shown.
        if (!"available".equals(batch.get("status").getAsString()) && !isCouriers(batch, courier)) {
            return Reply.parameterError("order_batch_id", "not_found");
        }
        return batchReply(call.state, batch);
    }

    // ---- available-order-batches (2.x, GET): request_reason; active-order-batches (2.x, GET)

    /**
     * The available batches (for a working courier, as orders-enable lists orders), with the list's
     * refresh id that log-order-batch-view sends back.
     */
    static Reply availableBatches(Call call) {
        JsonObject courier = call.courier();
        JsonObject data = new JsonObject();
        JsonArray batches = new JsonArray();
        if (courier.has("is_working") && courier.get("is_working").getAsBoolean()) {
            for (JsonElement element : call.state.list("order_batches")) {
                if ("available".equals(element.getAsJsonObject().get("status").getAsString())) {
                    batches.add(batchDto(call.state, element.getAsJsonObject()));
                }
            }
        } else {
            data.addProperty("deny_reason", "courier_is_not_working");
        }
        data.add("available_order_batches", batches);
        data.addProperty("order_batch_list_refresh_id", "batches-" + System.nanoTime());
        return Reply.ok(data);
    }

    static Reply activeBatches(Call call) {
        JsonObject courier = call.courier();
        JsonArray batches = new JsonArray();
        for (JsonElement element : call.state.list("order_batches")) {
            JsonObject batch = element.getAsJsonObject();
            if ("active".equals(batch.get("status").getAsString()) && isCouriers(batch, courier)) {
                batches.add(batchDto(call.state, batch));
            }
        }
        JsonObject data = new JsonObject();
        data.add("active_order_batches", batches);
        return Reply.ok(data);
    }

    // ---- take-order-batch (2.x, POST): {order_batch_id}

    static Reply takeOrderBatch(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject batch = batch(call, call.require("order_batch_id"));
            if (!"available".equals(batch.get("status").getAsString())) {
                return Reply.parameterError("order_batch_id", "not_found");
            }
            batch.addProperty("status", "active");
            batch.add("courier_id", courier.get("courier_id"));
            setOrders(call.state, batch, "active", courier.get("courier_id"));
            return batchReply(call.state, batch);
        }
    }

    // ---- log-order-batch-view (2.x, POST): {order_batch_list_refresh_id, order_batch_id}

    static Reply logOrderBatchView(Call call) {
        JsonObject courier = call.courier();
        JsonObject batch = batch(call, call.require("order_batch_id"));
        synchronized (call.state) {
            if (!batch.has("viewed_by")) {
                batch.add("viewed_by", new JsonArray());
            }
            batch.getAsJsonArray("viewed_by").add(courier.get("courier_id"));
        }
        return Reply.ok();
    }

    // ---- order-batch-abandon-reasons (2.x, GET): order_batch_id

    static Reply abandonReasons(Call call) {
        call.courier();
        batch(call, call.require("order_batch_id"));
        JsonObject data = new JsonObject();
        data.add("reasons", call.state.list("order_batch_abandon_reasons"));
        return Reply.ok(data);
    }

    // ---- abandon-order-batch (2.x, POST): {order_batch_id, reason_id}

    static Reply abandonOrderBatch(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject batch = batch(call, call.require("order_batch_id"));
            String reasonId = call.require("reason_id");
            if (call.state.find("order_batch_abandon_reasons", "reason_id", reasonId) == null) {
                return Reply.parameterError("reason_id", "invalid_value");
            }
            if (!"active".equals(batch.get("status").getAsString()) || !isCouriers(batch, courier)) {
                return Reply.parameterError("order_batch_id", "not_found");
            }
            // The batch goes back to the available ones, its orders with it.
            batch.addProperty("status", "available");
            batch.add("courier_id", com.google.gson.JsonNull.INSTANCE);
            setOrders(call.state, batch, "available", com.google.gson.JsonNull.INSTANCE);
            return Reply.ok();
        }
    }

    // ---- book-time-slots (2.x, POST): {started_location_id, finished_location_id, time_slot_ids}

    /**
     * Books all the slots or none. A slot refused gets its codes in parameter_errors
     * {"time_slot_ids": [[codes of the 1st slot], [codes of the 2nd], ...]}, as BookingException reads
     * them: time_slot_not_found, time_slot_overbooked (not bookable), time_slot_intersect_with_contracts
     * (overlaps a slot the courier has booked or one booked in the same call).
     */
    static Reply bookTimeSlots(Call call) {
        JsonObject courier = call.courier();
        JsonElement courierId = courier.get("courier_id");
        synchronized (call.state) {
            java.util.List<String> ids = call.paramList("time_slot_ids");
            java.util.List<JsonObject> slots = new java.util.ArrayList<>();
            JsonArray codes = new JsonArray();
            boolean refused = false;
            for (String id : ids) {
                JsonArray slotCodes = new JsonArray();
                JsonObject slot = call.state.find("timeslots", "time_slot_id", id);
                if (slot == null) {
                    slotCodes.add("time_slot_not_found");
                } else if (!slot.get("is_bookable").getAsBoolean()) {
                    slotCodes.add("time_slot_overbooked");
                } else if (overlapsBooked(call.state, slot, courierId) || overlapsAny(slot, slots)) {
                    slotCodes.add("time_slot_intersect_with_contracts");
                }
                if (slot != null) {
                    slots.add(slot);
                }
                refused |= slotCodes.size() > 0;
                codes.add(slotCodes);
            }
            if (ids.isEmpty()) {
                return Reply.parameterError("time_slot_ids", "required");
            }
            if (refused) {
                Reply reply = Reply.error("invalid_parameters");
                reply.parameterErrors.add("time_slot_ids", codes);
                return reply;
            }
            for (JsonObject slot : slots) {
                slot.addProperty("is_booked", true);
                slot.getAsJsonArray("booked_courier_ids").add(courierId);
                TimeslotMethods.addContract(call.state, slot, courierId,
                    call.param("started_location_id"), call.param("finished_location_id"));
            }
            return Reply.ok();
        }
    }

    private static boolean overlaps(JsonObject a, JsonObject b) {
        return a.get("start_datetime").getAsString().compareTo(b.get("finish_datetime").getAsString()) < 0
            && b.get("start_datetime").getAsString().compareTo(a.get("finish_datetime").getAsString()) < 0;
    }

    private static boolean overlapsAny(JsonObject slot, java.util.List<JsonObject> others) {
        for (JsonObject other : others) {
            if (overlaps(slot, other)) {
                return true;
            }
        }
        return false;
    }

    private static boolean overlapsBooked(State state, JsonObject slot, JsonElement courierId) {
        for (JsonElement element : state.list("timeslots")) {
            JsonObject other = element.getAsJsonObject();
            if (other != slot && other.getAsJsonArray("booked_courier_ids").contains(courierId) && overlaps(slot, other)) {
                return true;
            }
        }
        return false;
    }
}
