package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the couriers' backend (the real server can't be had): its data, in memory, seeded
 * from stubs/backend/seed.json. Every answer is computed from this state and the request.
 * Lists of the seed ("couriers", "orders", "timeslots", "contracts", "regions", "devices", ...)
 * are held as JSON objects in the shapes the app reads; list(name) gives the live list, so a part
 * adds a list by adding it to the seed. Methods are synchronized: the server runs one call at a
 * time, and tests may read or change the state between calls through this Java API.
 */
public final class State {

    /**
     * Classpath name of the seed (test resources put stubs/backend/seed.json there).
     */
    public static final String SEED_RESOURCE = "/stubs/backend/seed.json";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    /**
     * Phone (digits only) to the last verification code sent to it.
     */
    private final Map<String, String> smsCodes = new HashMap<>();

    /**
     * Session token to courier id.
     */
    private final Map<String, Integer> sessions = new HashMap<>();

    private final Map<String, Multipart.Part> uploads = new HashMap<>();
    private final Map<String, Boolean> captchas = new HashMap<>();
    private boolean captchaRequired;
    private int captchaPasses;
    private volatile boolean logSms;

    private State(JsonObject seed) {
        this.seed = seed;
        captchaRequired = seed.has("captcha_required") && seed.get("captcha_required").getAsBoolean();
    }

    public static State fromSeedResource() {
        try (InputStream in = State.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("No " + SEED_RESOURCE + " on the classpath");
            }
            return fromReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static State fromSeedFile(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return fromReader(reader);
        }
    }

    /**
     * The seed is written as at 2026-12-16T15:30:00Z: each of its times moves on by as many whole minutes as the run's
     * clock is past that, so that it stands to now as written (windows open, slots ahead), as a live server's data does.
     */
    private static State fromReader(Reader reader) {
        long minutes = ChronoUnit.MINUTES.between(Instant.parse("2026-12-16T15:30:00Z"), Instant.now());
        String seed = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z")
            .matcher(new BufferedReader(reader).lines().collect(Collectors.joining("\n")))
            .replaceAll(time -> Instant.parse(time.group()).plus(minutes, ChronoUnit.MINUTES).toString());
        return new State(JsonParser.parseString(seed).getAsJsonObject());
    }

    /**
     * Server time as the app parses it (DateTime.parse): ISO 8601, UTC.
     */
    public String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /**
     * server_datetime of an answer: now, with the offset of the courier's region (the app takes
     * the server's zone from it), or of "server_timezone" of the seed without a courier.
     */
    public synchronized String serverDateTime(JsonObject courier) {
        return ZonedDateTime.now(zone(courier)).truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().toString();
    }

    /**
     * The zone of the region of a courier (or of a slot), else "server_timezone" of the seed.
     */
    public synchronized ZoneId zone(JsonObject courier) {
        String zone = seed.has("server_timezone") ? seed.get("server_timezone").getAsString() : "UTC";
        JsonObject region = courier == null || !courier.has("region_id") ? null
            : find("regions", "region_id", courier.get("region_id").getAsString());
        if (region != null && region.has("timezone") && !region.get("timezone").isJsonNull()) {
            zone = region.get("timezone").getAsString();
        }
        return ZoneId.of(zone);
    }

    // ---- generic lists and objects of the seed

    /**
     * The live list of that name; an absent one is created empty.
     */
    public synchronized JsonArray list(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /**
     * The live object of that name, e.g. "server_config"; an absent one is created empty.
     */
    public synchronized JsonObject object(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonObject());
        }
        return seed.getAsJsonObject(name);
    }

    /**
     * The first element of the list whose key has that value (compared as text), or null.
     */
    public synchronized JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            JsonElement field = item.get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * One more than the largest integer under that key in the list.
     */
    public synchronized int nextId(String list, String key) {
        int max = 0;
        for (JsonElement element : list(list)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull()) {
                max = Math.max(max, field.getAsInt());
            }
        }
        return max + 1;
    }

    // ---- couriers, verification codes and sessions

    /**
     * Digits only, so "+55 (11) 98765-4321" and "5511987654321" are one phone.
     */
    public static String normalizePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    public synchronized JsonObject courierById(int courierId) {
        return find("couriers", "courier_id", Integer.toString(courierId));
    }

    public synchronized JsonObject courierByPhone(String phone) {
        String digits = normalizePhone(phone);
        for (JsonElement element : list("couriers")) {
            JsonObject courier = element.getAsJsonObject();
            if (normalizePhone(courier.get("phone").getAsString()).equals(digits)) {
                return courier;
            }
        }
        return null;
    }

    /**
     * Issues a new 4-digit code for the phone (the app's code field is 4 long) and keeps it.
     */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(normalizePhone(phone), code);
        if (logSms) {
            System.out.println("SMS to " + phone + ": verification code " + code);
        }
        return code;
    }

    /**
     * When set, each code issued is printed (the stand-in run on its own has no SMS).
     */
    public void setLogSms(boolean logSms) {
        this.logSms = logSms;
    }

    /**
     * The code last sent to the phone, or null: what a courier reads from the SMS.
     */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(normalizePhone(phone));
    }

    public synchronized boolean checkSmsCode(String phone, String code) {
        String issued = smsCode(phone);
        return issued != null && issued.equals(code);
    }

    public synchronized void forgetSmsCode(String phone) {
        smsCodes.remove(normalizePhone(phone));
    }

    public synchronized String openSession(int courierId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, courierId);
        return session;
    }

    public synchronized JsonObject courierBySession(String session) {
        Integer courierId = sessions.get(session);
        return courierId == null ? null : courierById(courierId);
    }

    public synchronized void closeSession(String session) {
        sessions.remove(session);
    }

    /**
     * A new courier from "courier_template" of the seed with the given fields, added to the list.
     */
    public synchronized JsonObject addCourier(JsonObject fields) {
        JsonObject courier = object("courier_template").deepCopy();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            courier.add(field.getKey(), field.getValue());
        }
        courier.addProperty("courier_id", nextId("couriers", "courier_id"));
        courier.addProperty("registered_datetime", now());
        list("couriers").add(courier);
        return courier;
    }

    // ---- devices

    /**
     * The device of that unique_device_id, created (status "approved") when first seen.
     */
    public synchronized JsonObject device(String uniqueDeviceId) {
        JsonObject device = find("devices", "unique_device_id", uniqueDeviceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("unique_device_id", uniqueDeviceId);
            device.addProperty("status", "approved");
            list("devices").add(device);
        }
        return device;
    }

    // ---- uploads

    public synchronized String addUpload(Multipart.Part part) {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, part);
        return id;
    }

    public synchronized Multipart.Part upload(String id) {
        return uploads.get(id);
    }

    // ---- captcha

    /**
     * While required, each verification SMS needs one captcha solved before it.
     */
    public synchronized void setCaptchaRequired(boolean required) {
        captchaRequired = required;
    }

    public synchronized boolean isCaptchaRequired() {
        return captchaRequired;
    }

    public synchronized String newCaptcha() {
        String id = UUID.randomUUID().toString().replace("-", "");
        captchas.put(id, false);
        return id;
    }

    public synchronized boolean hasCaptcha(String id) {
        return captchas.containsKey(id);
    }

    /**
     * Marks the captcha solved; the first solve of each gives one pass.
     */
    public synchronized void solveCaptcha(String id) {
        if (Boolean.FALSE.equals(captchas.get(id))) {
            captchas.put(id, true);
            captchaPasses++;
        }
    }

    /**
     * True, using up one pass, when no captcha is required or one was solved.
     */
    public synchronized boolean takeCaptchaPass() {
        if (!captchaRequired) {
            return true;
        }
        if (captchaPasses > 0) {
            captchaPasses--;
            return true;
        }
        return false;
    }
}
