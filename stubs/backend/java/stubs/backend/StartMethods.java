package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the methods of starting up
 * and signing in. Shapes follow the app's request and response classes (SendVerificationSmsRequest,
 * LoginRequest, CourierWithRelations.fromJson, RegistrationParam, AppConfigResponse,
 * ClientSideConfigResponse, TranslationsResponse, RegionsResponse, RegionIdRequest, DeviceInfoDto,
 * DeviceInfoResponse, PermissionsRequest, InstallationData, CaptchaResponse); refusals are the
 * ones the app's error handling reads (AuthorizationManager.login, RegistrationRepository,
 * AuthorizationManager.quickRegister).
 */
final class StartMethods {

    /**
     * Legacy codes of Consts.Errors used here.
     */
    private static final int INVALID_EMAIL = 2;
    private static final int EMAIL_DUPLICATE = 12;
    private static final int INVALID_PHONE = 15;
    private static final int INVALID_CODE = 16;
    private static final int PHONE_DUPLICATE = 134;

    private static final Set<String> LOCATION_TRACKING = new HashSet<>(Arrays.asList(
        "allow_always", "allow_when_app_in_use", "denied"));

    /**
     * Quickreg parameters that are no courier fields.
     */
    private static final Set<String> NOT_COURIER_FIELDS = new HashSet<>(Arrays.asList("v", "code", "rules_accepted"));

    /**
     * Quickreg parameters sent as "1"/"0" that the courier JSON holds as booleans.
     */
    private static final Set<String> BOOLEAN_FIELDS = new HashSet<>(Arrays.asList("is_legal", "has_bicycle"));

    private StartMethods() {
    }

    private static boolean isPhone(String phone) {
        int digits = State.normalizePhone(phone).length();
        return digits >= 10 && digits <= 15;
    }

    // ---- send-verification-sms (2.x): {phone, unique_device_id}

    static Reply sendVerificationSms(Call call) {
        String phone = call.require("phone");
        String deviceId = call.require("unique_device_id");
        if (!isPhone(phone)) {
            return Reply.parameterError("phone", "invalid_phone");
        }
        if ("disabled".equals(call.state.device(deviceId).get("status").getAsString())) {
            return Reply.error("device_is_disabled");
        }
        if (!call.state.takeCaptchaPass()) {
            return Reply.error("required_captcha");
        }
        call.state.issueSmsCode(phone);
        return Reply.ok();
    }

    // ---- login (2.x): {phone, code, unique_device_id, notification_token, push_service}

    static Reply login(Call call) {
        State state = call.state;
        String phone = call.require("phone");
        String code = call.require("code");
        String deviceId = call.require("unique_device_id");
        // The app shows INVALID_VALUE of "code" as a wrong code, and INVALID_PHONE of "phone" as
        // an unknown courier, whom it sends to registration with the same code
        if (!state.checkSmsCode(phone, code)) {
            return Reply.parameterError("code", "invalid_value");
        }
        JsonObject courier = state.courierByPhone(phone);
        if (courier == null) {
            return Reply.parameterError("phone", "invalid_phone");
        }
        if ("banned".equalsIgnoreCase(courier.get("status").getAsString())) {
            return Reply.error("user_banned");
        }
        JsonObject device = state.device(deviceId);
        if ("disabled".equals(device.get("status").getAsString())) {
            return Reply.error("device_is_disabled");
        }
        int courierId = courier.get("courier_id").getAsInt();
        device.addProperty("courier_id", courierId);
        device.add("notification_token", call.json().get("notification_token"));
        device.add("push_service", call.json().get("push_service"));
        state.forgetSmsCode(phone);
        String session = state.openSession(courierId);
        return Reply.ok(courierData(state, courier, device)).withSession(session);
    }

    // ---- courier-profile (2.x GET): ?unique_device_id=

    static Reply courierProfile(Call call) {
        JsonObject courier = call.courier();
        String deviceId = call.param("unique_device_id");
        return Reply.ok(courierData(call.state, courier, deviceId == null ? null : call.state.device(deviceId)));
    }

    /**
     * What CourierWithRelations.fromJson reads: courier, courier_device and contracts_statistics.
     */
    static JsonObject courierData(State state, JsonObject courier, JsonObject device) {
        JsonObject data = new JsonObject();
        data.add("courier", courier.deepCopy());
        JsonObject courierDevice = new JsonObject();
        courierDevice.addProperty("status", device == null ? "approved" : device.get("status").getAsString());
        data.add("courier_device", courierDevice);
        data.add("contracts_statistics", contractsStatistics(state, courier.get("courier_id").getAsInt()));
        return data;
    }

    /**
     * Counted from the courier's contracts (status completed/canceled, courier_payment_amount,
     * finished_datetime); "recent" is the last 30 days.
     */
    private static JsonObject contractsStatistics(State state, int courierId) {
        int recentDays = 30;
        OffsetDateTime recentFrom = OffsetDateTime.parse(state.now()).minusDays(recentDays);
        int completed = 0;
        int cancelled = 0;
        int recentCompleted = 0;
        int recentCancelled = 0;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal recent = BigDecimal.ZERO;
        for (JsonElement element : state.list("contracts")) {
            JsonObject contract = element.getAsJsonObject();
            if (!contract.has("courier_id") || contract.get("courier_id").isJsonNull()
                || contract.get("courier_id").getAsInt() != courierId) {
                continue;
            }
            String status = contract.get("status").getAsString();
            boolean isRecent = contract.has("finished_datetime") && !contract.get("finished_datetime").isJsonNull()
                && OffsetDateTime.parse(contract.get("finished_datetime").getAsString()).isAfter(recentFrom);
            if ("completed".equalsIgnoreCase(status)) {
                BigDecimal payment = contract.has("courier_payment_amount")
                    ? new BigDecimal(contract.get("courier_payment_amount").getAsString()) : BigDecimal.ZERO;
                completed++;
                total = total.add(payment);
                if (isRecent) {
                    recentCompleted++;
                    recent = recent.add(payment);
                }
            } else if ("canceled".equalsIgnoreCase(status)) {
                cancelled++;
                if (isRecent) {
                    recentCancelled++;
                }
            }
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("completed_contracts_count", completed);
        statistics.addProperty("cancelled_contracts_count", cancelled);
        statistics.addProperty("recent_days_number", recentDays);
        statistics.addProperty("recent_completed_contracts_count", recentCompleted);
        statistics.addProperty("recent_cancelled_contracts_count", recentCancelled);
        statistics.addProperty("recent_earnings_in_contracts_amount", recent.toPlainString());
        statistics.addProperty("total_earnings_in_contracts_amount", total.toPlainString());
        return statistics;
    }

    // ---- quickreg (legacy, ApiClient): RegistrationParam fields, photos as multipart

    static Reply quickRegistration(Call call) {
        State state = call.state;
        String phone = call.require("phone");
        String code = call.require("code");
        if (!isPhone(phone)) {
            return Reply.legacyError(INVALID_PHONE, "Invalid phone");
        }
        if (!state.checkSmsCode(phone, code)) {
            return Reply.legacyError(INVALID_CODE, "Invalid code");
        }
        if (state.courierByPhone(phone) != null) {
            return Reply.legacyError(PHONE_DUPLICATE, "Phone is already registered");
        }
        String email = call.param("email");
        if (email != null && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.legacyError(INVALID_EMAIL, "Invalid email");
            }
            if (state.find("couriers", "email", email) != null) {
                return Reply.legacyError(EMAIL_DUPLICATE, "Email is already registered");
            }
        }
        String regionId = call.param("region_id");
        if (regionId != null && state.find("regions", "region_id", regionId) == null) {
            return Reply.legacyError(-1, "Unknown region");
        }

        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            String name = param.getKey();
            if (NOT_COURIER_FIELDS.contains(name)) {
                continue;
            }
            if (BOOLEAN_FIELDS.contains(name)) {
                fields.addProperty(name, "1".equals(param.getValue()) || "true".equalsIgnoreCase(param.getValue()));
            } else {
                fields.addProperty(name, param.getValue());
            }
        }
        fields.addProperty("phone", State.normalizePhone(phone));
        if (regionId != null) {
            fields.addProperty("region_id", Integer.parseInt(regionId));
        }
        if (call.param("vehicle_type_id") != null) {
            fields.addProperty("vehicle_type_id", Integer.parseInt(call.param("vehicle_type_id")));
        }
        for (Multipart.Part part : call.files().values()) {
            // Photos are kept and their URLs stored under the courier's photo keys
            String url = call.baseUrl + "/uploads/" + state.addUpload(part);
            fields.addProperty(photoKey(part.name), url);
        }
        JsonObject courier = state.addCourier(fields);
        state.forgetSmsCode(phone);
        String session = state.openSession(courier.get("courier_id").getAsInt());
        return Reply.ok(courierData(state, courier, null)).withSession(session);
    }

    /**
     * RegistrationParam sends the face photo as picture3 and the passport pages as picture1 and
     * picture2; the courier JSON (Photo.Type) names them face_photo and passport_*_page.
     */
    private static String photoKey(String partName) {
        switch (partName) {
            case "picture1":
                return "passport_first_page";
            case "picture2":
                return "passport_second_page";
            case "picture3":
                return "face_photo";
            default:
                return partName;
        }
    }

    // ---- config, client-side-config, translations (2.x GET)

    static Reply config(Call call) {
        JsonObject data = new JsonObject();
        data.add("config", call.state.object("server_config").deepCopy());
        return Reply.ok(data);
    }

    /**
     * client_side_config is an array of {key, value} strings (AppClientConfigNetworkResource).
     */
    static Reply clientSideConfig(Call call) {
        JsonArray entries = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : call.state.object("client_config").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("key", entry.getKey());
            item.addProperty("value", entry.getValue().getAsString());
            entries.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("client_side_config", entries);
        return Reply.ok(data);
    }

    static Reply translations(Call call) {
        JsonArray translations = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : call.state.object("translations").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("code", entry.getKey());
            item.addProperty("value", entry.getValue().getAsString());
            translations.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        return Reply.ok(data);
    }

    // ---- regions (2.x GET), set-region (2.x): {region_id}

    static Reply regions(Call call) {
        JsonObject data = new JsonObject();
        data.add("regions", call.state.list("regions").deepCopy());
        return Reply.ok(data);
    }

    static Reply setRegion(Call call) {
        JsonObject courier = call.courier();
        String regionId = call.require("region_id");
        if (call.state.find("regions", "region_id", regionId) == null) {
            return Reply.parameterError("region_id", "invalid_region");
        }
        courier.addProperty("region_id", Integer.parseInt(regionId));
        return Reply.ok();
    }

    // ---- update-device-info (2.x): DeviceInfoDto; set-application-permissions (2.x)

    static Reply updateDeviceInfo(Call call) {
        State state = call.state;
        JsonObject courier = call.courier();
        String deviceId = call.require("unique_device_id");
        call.require("device_type");
        JsonObject device = state.device(deviceId);
        for (String field : new String[] {"token", "device_type", "push_service", "device_model",
            "screen_width", "screen_height", "battery_capacity"}) {
            device.add(field, call.json().get(field));
        }
        device.add("courier_id", courier.get("courier_id"));
        if (!device.has("device_application_id")) {
            device.addProperty("device_application_id", Integer.toString(state.nextId("devices", "device_application_id")));
        }
        JsonObject application = new JsonObject();
        application.add("id", device.get("device_application_id"));
        application.add("device_application_id", device.get("device_application_id"));
        application.addProperty("unique_device_id", deviceId);
        application.add("status", device.get("status"));
        JsonObject data = new JsonObject();
        data.add("device_application", application);
        return Reply.ok(data);
    }

    static Reply setApplicationPermissions(Call call) {
        JsonObject courier = call.courier();
        String applicationId = call.require("device_application_id");
        String tracking = call.require("location_tracking");
        JsonObject device = call.state.find("devices", "device_application_id", applicationId);
        if (device == null || !device.has("courier_id")
            || device.get("courier_id").getAsInt() != courier.get("courier_id").getAsInt()) {
            return Reply.parameterError("device_application_id", "not_found");
        }
        if (!LOCATION_TRACKING.contains(tracking)) {
            return Reply.parameterError("location_tracking", "invalid_enum_value");
        }
        device.addProperty("location_tracking", tracking);
        return Reply.ok();
    }

    // ---- set-installation-data (2.x): InstallationData

    static Reply setInstallationData(Call call) {
        State state = call.state;
        String installed = call.require("installation_datetime");
        String mediaSource = call.require("media_source");
        try {
            OffsetDateTime.parse(installed);
        } catch (DateTimeParseException e) {
            return Reply.parameterError("installation_datetime", "invalid_date_format");
        }
        String invitedBy = call.param("invited_by_courier_id");
        if (invitedBy != null && (!invitedBy.matches("[0-9]+") || state.courierById(Integer.parseInt(invitedBy)) == null)) {
            return Reply.parameterError("invited_by_courier_id", "not_found");
        }
        JsonObject installation = new JsonObject();
        installation.addProperty("installation_datetime", installed);
        installation.addProperty("media_source", mediaSource);
        installation.addProperty("campaign", call.param("campaign"));
        installation.addProperty("invited_by_courier_id", invitedBy);
        String session = call.session();
        JsonObject courier = session == null ? null : state.courierBySession(session);
        installation.add("courier_id", courier == null ? null : courier.get("courier_id"));
        state.list("installations").add(installation);
        return Reply.ok();
    }

    // ---- captcha-url (legacy GET) and the captcha page it names

    static Reply captchaUrl(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("captcha_url", call.baseUrl + "/captcha/" + call.state.newCaptcha());
        return Reply.ok(data);
    }

    /**
     * /captcha/&lt;id&gt; shows a button that leads to /captcha/&lt;id&gt;/solved, which counts the
     * captcha as solved; the app takes any page other than the captcha URL as completion.
     */
    static Reply captchaPage(Call call, String rest) {
        String html = "text/html; charset=utf-8";
        boolean solved = rest.endsWith("/solved");
        String id = solved ? rest.substring(0, rest.length() - "/solved".length()) : rest;
        if (!call.state.hasCaptcha(id)) {
            return Reply.raw(404, html, "<html><body>Unknown captcha</body></html>");
        }
        if (solved) {
            call.state.solveCaptcha(id);
            return Reply.raw(200, html, "<html><body><p id=\"solved\">Captcha solved</p></body></html>");
        }
        return Reply.raw(200, html, "<html><body><form method=\"get\" action=\"/captcha/" + id + "/solved\">"
            + "<button id=\"not-a-robot\" type=\"submit\">I am not a robot</button></form></body></html>");
    }
}
