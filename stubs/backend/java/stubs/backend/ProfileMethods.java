package stubs.backend;

import com.google.gson.JsonObject;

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

    // ---- profile-change-info (legacy POST): requisite key/value pairs

    /**
     * Every form parameter but the session is a requisite of the courier and is stored on it as
     * sent (booleans come as "1"/"0", options as their index); the answer is the courier as
     * courier-profile gives it, which the app applies to its courier.
     */
    static Reply profileChangeInfo(Call call) {
        JsonObject courier = call.courier();
        Map<String, String> params = call.params();
        params.remove("session");
        if (params.isEmpty()) {
            return Reply.error("no_parameters");
        }
        synchronized (call.state) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                courier.addProperty(param.getKey(), param.getValue());
            }
        }
        return Reply.ok(StartMethods.courierData(call.state, courier, null));
    }
}
