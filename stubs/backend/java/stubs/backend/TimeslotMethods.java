package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the timeslots of the courier's
 * region, their geo key points (offered as start and finish places) and the courier's timeslot
 * contracts. Shapes follow the app's Schedule/DayTimeslots/TimeslotInterval/Timeslot and
 * TimeslotContract parsers (legacy time-slots), TimeslotDto (time-slot), GeoKeypointsResponse and
 * Place (subway-stations). A seed slot lists its bookers in "booked_courier_ids" and its viewers in
 * "viewed_courier_ids"; those and "region_id" are never sent. Booking is book-time-slots
 * (BatchMethods), which adds a contract per slot through addContract.
 */
final class TimeslotMethods {

    private TimeslotMethods() {
    }

    private static int regionId(JsonObject courier) {
        return courier.get("region_id").getAsInt();
    }

    private static boolean holds(JsonObject slot, String list, JsonElement courierId) {
        JsonArray ids = slot.getAsJsonArray(list);
        return ids != null && ids.contains(courierId);
    }

    private static List<JsonObject> regionSlots(State state, JsonObject courier) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement element : state.list("timeslots")) {
            JsonObject slot = element.getAsJsonObject();
            if (slot.get("region_id").getAsInt() == regionId(courier)) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * A time as the server sends it, at the offset of the region's zone: the app takes a slot's day
     * from it, as the server files the slot by the region's own day (date).
     */
    private static String local(java.time.ZoneId zone, JsonElement time) {
        return java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(java.time.Instant.parse(time.getAsString()).atZone(zone));
    }

    private static String date(State state, JsonObject slot) {
        return local(state.zone(slot), slot.get("start_datetime")).substring(0, 10);
    }

    private static String timeOfDay(String dateTime) {
        return dateTime.substring(10);
    }

    /**
     * The slot's similar slots among those of its region (a contract's slot, as contract answers it).
     */
    static JsonArray similar(State state, JsonObject slot) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement element : state.list("timeslots")) {
            if (element.getAsJsonObject().get("region_id").equals(slot.get("region_id"))) {
                slots.add(element.getAsJsonObject());
            }
        }
        return similar(state, slots, slot);
    }

    /**
     * Slots of the region starting and finishing at the same times of day on other dates.
     */
    private static JsonArray similar(State state, List<JsonObject> slots, JsonObject slot) {
        JsonArray similar = new JsonArray();
        String start = slot.get("start_datetime").getAsString();
        String finish = slot.get("finish_datetime").getAsString();
        for (JsonObject other : slots) {
            String otherStart = other.get("start_datetime").getAsString();
            if (!date(state, other).equals(date(state, slot)) && timeOfDay(otherStart).equals(timeOfDay(start))
                && timeOfDay(other.get("finish_datetime").getAsString()).equals(timeOfDay(finish))) {
                JsonObject item = new JsonObject();
                item.add("id", other.get("time_slot_id"));
                item.addProperty("date", date(state, other));
                similar.add(item);
            }
        }
        return similar;
    }

    /**
     * The slot as the courier sees it: booked and viewed for this courier, with its similar slots.
     */
    private static JsonObject slotDto(State state, List<JsonObject> regionSlots, JsonObject slot, JsonElement courierId) {
        JsonObject dto = slot.deepCopy();
        dto.remove("region_id");
        dto.remove("booked_courier_ids");
        dto.remove("viewed_courier_ids");
        dto.addProperty("start_datetime", local(state.zone(slot), slot.get("start_datetime")));
        dto.addProperty("finish_datetime", local(state.zone(slot), slot.get("finish_datetime")));
        dto.addProperty("is_booked", holds(slot, "booked_courier_ids", courierId));
        dto.addProperty("is_viewed", holds(slot, "viewed_courier_ids", courierId));
        dto.add("similar_time_slots", similar(state, regionSlots, slot));
        return dto;
    }

    private static long minutes(JsonObject slot) {
        java.time.Instant start = java.time.Instant.parse(slot.get("start_datetime").getAsString());
        java.time.Instant finish = java.time.Instant.parse(slot.get("finish_datetime").getAsString());
        return java.time.Duration.between(start, finish).toMinutes();
    }

    private static JsonObject keyPoint(State state, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        return state.find("geo_keypoints", "geo_keypoint_id", id.getAsString());
    }

    /**
     * A contract point in the shape ZensaRo reads, or JSON null.
     */
    private static JsonElement point(State state, JsonElement id) {
        JsonObject keyPoint = keyPoint(state, id);
        if (keyPoint == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject point = new JsonObject();
        point.add("geo_keypoint_id", keyPoint.get("geo_keypoint_id"));
        point.add("geo_keypoint_name", keyPoint.get("geo_keypoint_name"));
        point.add("geo_keypoint_type", keyPoint.has("geo_keypoint_type") ? keyPoint.get("geo_keypoint_type") : JsonNull.INSTANCE);
        point.add("geo_keypoint_color", keyPoint.has("geo_keypoint_color") ? keyPoint.get("geo_keypoint_color") : JsonNull.INSTANCE);
        return point;
    }

    private static JsonElement orNull(JsonObject object, String key) {
        return object.has(key) ? object.get(key) : JsonNull.INSTANCE;
    }

    /**
     * A contract in the shape TimeslotContract reads.
     */
    private static JsonObject contractDto(State state, JsonObject contract) {
        JsonObject dto = new JsonObject();
        dto.add("time_slot_contract_id", contract.get("time_slot_contract_id"));
        dto.add("time_slot_id", contract.get("time_slot_id"));
        dto.addProperty("is_drop_off_required", contract.has("is_drop_off_required") && contract.get("is_drop_off_required").getAsBoolean());
        java.time.ZoneId zone = state.zone(state.courierById(contract.get("courier_id").getAsInt()));
        dto.addProperty("started_datetime", local(zone, contract.get("started_datetime")));
        dto.addProperty("finished_datetime", local(zone, contract.get("finished_datetime")));
        dto.add("status", contract.get("status"));
        dto.add("start_point", point(state, contract.get("started_location_id")));
        dto.add("finish_point", point(state, contract.get("finished_location_id")));
        dto.addProperty("charge_abandon_fee_as_late", contract.has("charge_abandon_fee_as_late") && contract.get("charge_abandon_fee_as_late").getAsBoolean());
        dto.add("courier_payment_amount", orNull(contract, "courier_payment_amount"));
        dto.add("notes_for_courier", orNull(contract, "notes_for_courier"));
        return dto;
    }

    /**
     * Called by book-time-slots for each slot it books: the courier's new active contract.
     */
    static void addContract(State state, JsonObject slot, JsonElement courierId, String startLocationId, String finishLocationId) {
        JsonObject contract = new JsonObject();
        contract.addProperty("time_slot_contract_id", state.nextId("contracts", "time_slot_contract_id"));
        contract.add("time_slot_id", slot.get("time_slot_id"));
        contract.add("courier_id", courierId);
        contract.addProperty("status", "active");
        contract.add("courier_payment_amount", orNull(slot, "guaranteed_amount"));
        contract.add("started_datetime", slot.get("start_datetime"));
        contract.add("finished_datetime", slot.get("finish_datetime"));
        contract.addProperty("started_location_id", startLocationId);
        if (finishLocationId != null) {
            contract.addProperty("finished_location_id", finishLocationId);
        }
        contract.add("orders", new JsonArray());
        state.list("contracts").add(contract);
    }

    // ---- time-slots (legacy, GET) -> {time_slot_visibility_days_count, days, completed_contracts, contracts}

    static Reply timeSlots(Call call) {
        JsonObject courier = call.courier();
        JsonElement courierId = courier.get("courier_id");
        if (courier.has("are_time_slots_enabled") && !courier.get("are_time_slots_enabled").getAsBoolean()) {
            return Reply.legacyError(279, "time_slots_available_only_for_non_cash_couriers");
        }
        synchronized (call.state) {
            List<JsonObject> slots = regionSlots(call.state, courier);
            // date -> duration in minutes -> slots, in the order of the seed
            Map<String, Map<Long, JsonArray>> days = new java.util.TreeMap<>();
            for (JsonObject slot : slots) {
                days.computeIfAbsent(date(call.state, slot), d -> new LinkedHashMap<>())
                    .computeIfAbsent(minutes(slot), m -> new JsonArray())
                    .add(slotDto(call.state, slots, slot, courierId));
            }
            JsonArray dayList = new JsonArray();
            for (Map.Entry<String, Map<Long, JsonArray>> day : days.entrySet()) {
                JsonArray intervals = new JsonArray();
                for (Map.Entry<Long, JsonArray> interval : day.getValue().entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("duration_minutes", interval.getKey());
                    item.add("time_slots", interval.getValue());
                    intervals.add(item);
                }
                JsonObject item = new JsonObject();
                item.addProperty("date", day.getKey());
                item.add("intervals", intervals);
                dayList.add(item);
            }
            JsonArray completed = new JsonArray();
            JsonArray upcoming = new JsonArray();
            for (JsonElement element : call.state.list("contracts")) {
                JsonObject contract = element.getAsJsonObject();
                if (courierId.equals(contract.get("courier_id"))) {
                    ("completed".equals(contract.get("status").getAsString()) ? completed : upcoming)
                        .add(contractDto(call.state, contract));
                }
            }
            JsonObject data = new JsonObject();
            data.add("time_slot_visibility_days_count", courier.has("time_slot_visibility_days_count")
                ? courier.get("time_slot_visibility_days_count") : new com.google.gson.JsonPrimitive(7));
            data.add("days", dayList);
            data.add("completed_contracts", completed);
            data.add("contracts", upcoming);
            return Reply.ok(data);
        }
    }

    // ---- time-slot (2.x, GET): time_slot_id -> {time_slot}

    static Reply timeSlot(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            JsonObject slot = call.state.find("timeslots", "time_slot_id", call.require("time_slot_id"));
            if (slot == null || slot.get("region_id").getAsInt() != regionId(courier)) {
                return Reply.parameterError("time_slot_id", "not_found");
            }
            JsonObject data = new JsonObject();
            data.add("time_slot", slotDto(call.state, regionSlots(call.state, courier), slot, courier.get("courier_id")));
            return Reply.ok(data);
        }
    }

    // ---- time-slot-geo-keypoints (2.x, GET) -> {geo_keypoints}

    static Reply geoKeypoints(Call call) {
        JsonObject courier = call.courier();
        JsonArray points = new JsonArray();
        for (JsonElement element : call.state.list("geo_keypoints")) {
            JsonObject point = element.getAsJsonObject();
            if (point.get("region_id").getAsInt() == regionId(courier)) {
                JsonObject dto = point.deepCopy();
                dto.remove("region_id");
                points.add(dto);
            }
        }
        JsonObject data = new JsonObject();
        data.add("geo_keypoints", points);
        return Reply.ok(data);
    }

    // ---- subway-stations (legacy, GET): time_slot_id, target (start|finish) -> {subway_stations}

    /**
     * The places a slot can be started from (its start key points) or finished at (every key point
     * of the region), as Place reads them.
     */
    static Reply subwayStations(Call call) {
        JsonObject courier = call.courier();
        JsonObject slot = call.state.find("timeslots", "time_slot_id", call.require("time_slot_id"));
        if (slot == null) {
            return Reply.legacyError(2, "time_slot_not_found");
        }
        boolean start = "start".equals(call.require("target"));
        JsonArray stations = new JsonArray();
        for (JsonElement element : call.state.list("geo_keypoints")) {
            JsonObject point = element.getAsJsonObject();
            boolean offered = start
                ? slot.getAsJsonArray("started_geo_keypoint_ids").contains(point.get("geo_keypoint_id"))
                : point.get("region_id").getAsInt() == regionId(courier);
            if (offered) {
                JsonObject station = new JsonObject();
                station.add("subway_station_id", point.get("geo_keypoint_id"));
                station.add("name", point.get("geo_keypoint_name"));
                station.add("color", orNull(point, "geo_keypoint_color"));
                stations.add(station);
            }
        }
        JsonObject data = new JsonObject();
        data.add("subway_stations", stations);
        return Reply.ok(data);
    }

    // ---- mark-time-slots-viewed (legacy, POST): time_slot_ids[i]

    static Reply markTimeSlotsViewed(Call call) {
        JsonElement courierId = call.courier().get("courier_id");
        // The app sends indexed pairs: time_slot_ids[0]=17&time_slot_ids[1]=23
        List<String> ids = call.paramList("time_slot_ids");
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            if (param.getKey().matches("time_slot_ids\\[\\d+]")) {
                ids.add(param.getValue());
            }
        }
        synchronized (call.state) {
            for (String id : ids) {
                JsonObject slot = call.state.find("timeslots", "time_slot_id", id);
                if (slot == null) {
                    return Reply.legacyError(2, "time_slot_not_found");
                }
                if (!holds(slot, "viewed_courier_ids", courierId)) {
                    if (!slot.has("viewed_courier_ids")) {
                        slot.add("viewed_courier_ids", new JsonArray());
                    }
                    slot.getAsJsonArray("viewed_courier_ids").add(courierId);
                }
            }
            return Reply.ok();
        }
    }

    // ---- mark-time-slot-list-viewed (legacy, POST): the courier has seen the list

    static Reply markTimeSlotListViewed(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            courier.addProperty("unseen_time_slot_days_count", 0);
            return Reply.ok();
        }
    }
}
