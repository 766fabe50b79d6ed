package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the methods of location
 * tracking. Shapes follow the app's CourierActivityConfigResponse / CourierActivityConfigDto and
 * SetCourierActivityBody.
 */
final class LocationMethods {

    private LocationMethods() {
    }

    // ---- courier-activity-config (2.x): the tracking parameters

    /**
     * The state's "courier_activity_config" object (absent from the seed: empty, so the app keeps
     * its defaults; a test sets e.g. location_tracking_interval_seconds there).
     */
    static Reply courierActivityConfig(Call call) {
        call.courier();
        JsonObject data = new JsonObject();
        data.add("courier_activity_config", call.state.object("courier_activity_config").deepCopy());
        return Reply.ok(data);
    }

    // ---- set-courier-activity (2.x): the tracked locations

    /**
     * Each call is kept in the state's "courier_activities" list, in the order received, with the
     * courier's id: its locations array and the other fields of the body as sent.
     */
    static Reply setCourierActivity(Call call) {
        JsonObject courier = call.courier();
        JsonObject activity = call.json().deepCopy();
        JsonElement locations = activity.get("locations");
        if (locations != null && !locations.isJsonNull() && !locations.isJsonArray()) {
            return Reply.parameterError("locations", "invalid_value");
        }
        if (locations == null || locations.isJsonNull()) {
            activity.add("locations", new JsonArray());
        }
        activity.add("courier_id", courier.get("courier_id"));
        synchronized (call.state) {
            call.state.list("courier_activities").add(activity);
        }
        return Reply.ok();
    }
}
