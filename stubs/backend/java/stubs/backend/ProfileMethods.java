package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the methods of the profile
 * part. Shapes follow the app's VehicleTypesResponse / VehicleTypeDto and what
 * ProfileSettingsProvider sends to and reads back from profile-change-info.
 */
final class ProfileMethods {

    private ProfileMethods() {
    }

    // ---- vehicle-types (2.x GET): {types: [VehicleTypeDto]}

    /**
     * The state's "vehicle_types" list (the seed holds the app's bundled vehicle types), roots
     * with their children nested.
     */
    static Reply vehicleTypes(Call call) {
        JsonObject data = new JsonObject();
        data.add("types", call.state.list("vehicle_types").deepCopy());
        return Reply.ok(data);
    }

    // ---- enum-recommendation-types (legacy GET): {courier_recommendation_types: [{id, name, type}]}

    /**
     * The state's "recommendation_types", the types a recommender of the profile can be given.
     */
    static Reply recommendationTypes(Call call) {
        JsonObject data = new JsonObject();
        data.add("courier_recommendation_types", call.state.list("recommendation_types").deepCopy());
        return Reply.ok(data);
    }

    // ---- profile-change-info (legacy POST): requisite key/value pairs

    /**
     * The requisites profile-change-info checks: key, the form of a valid value, the legacy error
     * (Consts.Errors) that refuses another (a name with a letter, an address of five characters or
     * more, tax ids and bank numbers by their digits, a Brazilian plate).
     */
    private static final String[][] REQUISITE_FORMATS = {
        {"user_name", ".*\\p{L}.*", "9"},
        {"user_surname", ".*\\p{L}.*", "9"},
        {"residential_address", ".{5,}", "287"},
        {"cpf", "\\D*(\\d\\D*){11}", "181"},
        {"cnpj", "\\D*(\\d\\D*){14}", "180"},
        {"vehicle_registration_plate", "[A-Za-z]{3}-?\\d[A-Za-z0-9]\\d{2}", "195"},
        {"paysys_id", "\\d{9}", "234"},
        {"bic", "\\d{9}", "234"},
        {"paysys_account", "\\d{20}", "155"},
        {"bank_pay_acc", "\\d{20}", "155"},
        {"bank_account_number", "[\\d-]{6,}", "155"},
    };

    /**
     * Every form parameter but the session is a requisite of the courier and is stored on it as
     * sent (options as their id), a flag of the courier staying a JSON boolean (the app sends
     * "1"/"0" and reads its flags back as booleans); the answer is the courier as courier-profile
     * gives it, which the app applies to its courier.
     */
    static Reply profileChangeInfo(Call call) {
        JsonObject courier = call.courier();
        Map<String, String> params = call.params();
        params.remove("session");
        if (params.isEmpty()) {
            return Reply.error("no_parameters");
        }
        for (String[] format : REQUISITE_FORMATS) {
            String value = params.get(format[0]);
            if (value != null && !value.trim().matches(format[1])) {
                return Reply.legacyError(Integer.parseInt(format[2]), format[0] + " is invalid");
            }
        }
        // as a bank's server: a Russian account's control key is checked against the BIC sent with it (or kept)
        for (String[] pair : new String[][] {{"paysys_id", "paysys_account"}, {"bic", "bank_pay_acc"}}) {
            JsonElement bic = params.containsKey(pair[0]) ? new JsonPrimitive(params.get(pair[0])) : courier.get(pair[0]);
            if (params.containsKey(pair[1]) && !RegistrationMethods.isValidAccount(bic == null || bic.isJsonNull() ? "" : bic.getAsString().trim(), params.get(pair[1]).trim())) {
                return Reply.legacyError(155, pair[1] + " does not match its bank's BIC");
            }
        }
        synchronized (call.state) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                JsonElement old = courier.get(param.getKey());
                if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
                    courier.addProperty(param.getKey(), "1".equals(param.getValue()));
                } else {
                    courier.addProperty(param.getKey(), param.getValue());
                }
            }
        }
        return Reply.ok(StartMethods.courierData(call.state, courier, null));
    }

    // ---- upload-requisite-file (legacy multipart): part "file", parameter "type" (the requisite key)

    /**
     * The file is kept as an upload of the stand-in and its URL stored on the courier under the
     * requisite's key (the courier JSON names photo requisites by the same keys), a checked one
     * going back to need_check; the answer is the courier, which the app applies to its courier.
     */
    static Reply uploadRequisiteFile(Call call) {
        JsonObject courier = call.courier();
        String type = call.param("type");
        Multipart.Part file = call.files().get("file");
        if (type == null || type.isEmpty()) {
            return Reply.parameterError("type", "required");
        }
        if (file == null) {
            return Reply.parameterError("file", "required");
        }
        synchronized (call.state) {
            courier.addProperty(type, call.baseUrl + "/uploads/" + call.state.addUpload(file));
            if (courier.has(type + "_verification_status")) {
                courier.addProperty(type + "_verification_status", "need_check");
            }
        }
        return Reply.ok(StartMethods.courierData(call.state, courier, null));
    }

    // ---- add-vehicle / edit-vehicle (legacy multipart): VehicleNumberFragment's form

    private static final String[] VEHICLE_FIELDS = {
        "name", "volume_m3", "tonnage_kg", "registration_plate", "region", "color", "type_id"
    };

    /**
     * A new vehicle of the courier, numbered after the highest id of all couriers' vehicles; a
     * registration certificate part ("registration") is kept as an upload.
     */
    static Reply addVehicle(Call call) {
        JsonObject courier = call.courier();
        String plate = call.param("registration_plate");
        if (plate == null || plate.trim().isEmpty()) {
            return Reply.parameterError("registration_plate", "required");
        }
        synchronized (call.state) {
            JsonArray vehicles = vehiclesOf(courier);
            int nextId = 1;
            for (JsonElement element : call.state.list("couriers")) {
                for (JsonElement vehicle : vehiclesOf(element.getAsJsonObject())) {
                    nextId = Math.max(nextId, vehicle.getAsJsonObject().get("id").getAsInt() + 1);
                }
            }
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("id", String.valueOf(nextId));
            vehicle.addProperty("is_registration_file_uploaded", false);
            fillVehicle(call, vehicle);
            vehicles.add(vehicle);
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * The courier's vehicle of the "id" parameter takes the sent fields; another courier's or an
     * unknown vehicle is refused.
     */
    static Reply editVehicle(Call call) {
        JsonObject courier = call.courier();
        String id = call.param("id");
        synchronized (call.state) {
            for (JsonElement element : vehiclesOf(courier)) {
                JsonObject vehicle = element.getAsJsonObject();
                if (vehicle.get("id").getAsString().equals(id)) {
                    fillVehicle(call, vehicle);
                    return Reply.ok(new JsonObject());
                }
            }
        }
        return Reply.parameterError("id", "not_found");
    }

    private static JsonArray vehiclesOf(JsonObject courier) {
        if (!courier.has("vehicles") || !courier.get("vehicles").isJsonArray()) {
            courier.add("vehicles", new JsonArray());
        }
        return courier.getAsJsonArray("vehicles");
    }

    private static void fillVehicle(Call call, JsonObject vehicle) {
        for (String field : VEHICLE_FIELDS) {
            String value = call.param(field);
            if (value != null) {
                vehicle.addProperty(field, value);
            }
        }
        Multipart.Part registration = call.files().get("registration");
        if (registration != null) {
            vehicle.addProperty("registration_url", call.baseUrl + "/uploads/" + call.state.addUpload(registration));
            vehicle.addProperty("is_registration_file_uploaded", true);
        }
    }

    // ---- government-subsidies (2.x GET) / edit-government-subsidies (2.x POST {government_subsidy_ids})

    /**
     * The state's "government_subsidies" (government_subsidy_id, title), each active when the
     * session's courier holds its id in "active_government_subsidy_ids".
     */
    static Reply governmentSubsidies(Call call) {
        JsonObject courier = call.courier();
        JsonArray subsidies = new JsonArray();
        synchronized (call.state) {
            JsonArray active = activeSubsidyIds(courier);
            for (JsonElement element : call.state.list("government_subsidies")) {
                JsonObject subsidy = element.getAsJsonObject().deepCopy();
                subsidy.addProperty("is_active", active.contains(subsidy.get("government_subsidy_id")));
                subsidies.add(subsidy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("government_subsidies", subsidies);
        return Reply.ok(data);
    }

    /**
     * The sent ids become the courier's active subsidies; an id the state does not know is refused
     * and nothing is changed.
     */
    static Reply editGovernmentSubsidies(Call call) {
        JsonObject courier = call.courier();
        JsonObject body = call.json();
        JsonArray ids = body != null && body.has("government_subsidy_ids")
            ? body.getAsJsonArray("government_subsidy_ids") : new JsonArray();
        synchronized (call.state) {
            JsonArray known = new JsonArray();
            for (JsonElement element : call.state.list("government_subsidies")) {
                known.add(element.getAsJsonObject().get("government_subsidy_id"));
            }
            for (JsonElement id : ids) {
                if (!known.contains(id)) {
                    return Reply.parameterError("government_subsidy_ids", "invalid_value");
                }
            }
            courier.add("active_government_subsidy_ids", ids.deepCopy());
        }
        return Reply.ok(new JsonObject());
    }

    private static JsonArray activeSubsidyIds(JsonObject courier) {
        return courier.has("active_government_subsidy_ids") && courier.get("active_government_subsidy_ids").isJsonArray()
            ? courier.getAsJsonArray("active_government_subsidy_ids") : new JsonArray();
    }
}
