/*
 * Builds one order point from its JSON object in a single constructor pass that also settles every
 * default. Absent flags become false and absent counts 0. Buyout, taking and wait compensation
 * amounts become zero, while penalty amounts stay null. Unknown check-in methods and payment types
 * are skipped; meeting and station types fall back to NOT_DEFINED and SUBWAY. After construction,
 * only the finished and execution-started flags and the polyline route change, through their
 * setters, and getPointState derives progress from the two flags. The waiting methods turn the
 * stored arrival and paid-waiting times into elapsed seconds for a time the caller passes in.
 */
package ru.mibetec.model.order.local;

import android.graphics.Color;
import android.text.TextUtils;


import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.model.templates.local.ApiTemplate;
import ru.mibetec.base.model.templates.local.DetailIcon;
import ru.mibetec.base.utils.JsonUtils;

/**
 * One point ("address") of an order, read from an element of the order's "points" array. Kept in
 * the serialized order lists, so it is Serializable.
 */
public class Address implements Serializable {

    /**
     * Explicit, so the stored lists read back as long as this number is unchanged; a different
     * number makes Java serialization reject earlier copies with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * How the courier confirms the visit of a point.
     */
    public enum CheckInMethod {
        CODE, QR_CODE, SIGNATURE, PHOTO, DELAYED, DELIVERY_FAILED;

        /**
         * Case-insensitive; an unknown value gives null.
         */
        public static CheckInMethod fromString(String value) {
            // Matches the constant names regardless of case, so "qr_code" and "QR_CODE" both give
            // QR_CODE; a null value fails every equalsIgnoreCase and also ends in null.
            for (CheckInMethod method : values()) {
                if (method.name().equalsIgnoreCase(value)) {
                    return method;
                }
            }
            return null;
        }
    }

    /**
     * Kind of the station nearest to the point.
     */
    public enum TrainStationType {
        SUBWAY, RAILWAY, OVERGROUND;

        /**
         * Case-insensitive; an unknown value gives null.
         */
        public static TrainStationType fromString(String value) {
            for (TrainStationType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Progress of the courier at the point.
     */
    public enum State {
        /**
         * Never parsed from JSON: getPointState computes it from the finished and executionStarted
         * flags.
         */
        NOT_STARTED, ARRIVED, DEPARTURED
    }

    /**
     * Server-made presentation of the point (its text, address, description, colour and icon),
     * shown instead of the locally built one when the server-side components are enabled.
     */
    public static class Point implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String text;
        private final String address;
        private final ApiTemplate description;
        private final Integer color;
        private final DetailIcon icon;

        /**
         * Description and icon are parsed only when their keys are present and not JSON null;
         * otherwise they stay null.
         */
        Point(JSONObject json) throws JSONException {
            text = JsonUtils.getString(json, "text");
            address = JsonUtils.getString(json, "address");
            description = json.isNull("description") ? null : new ApiTemplate(json.getJSONObject("description"));
            // Uses the same hex rules as the point's subway colour, so a malformed colour leaves
            // null instead of failing the point.
            color = parseColor(JsonUtils.getString(json, "color"));
            icon = json.isNull("icon") ? null : DetailIcon.Companion.fromIconName(JsonUtils.getString(json, "icon"));
        }

        public String getText() {
            return text;
        }

        public String getAddress() {
            return address;
        }

        public ApiTemplate getDescription() {
            return description;
        }

        public Integer getColor() {
            return color;
        }

        public DetailIcon getIcon() {
            return icon;
        }
    }

    private final String id;
    private final int sequence;
    private final String name;
    private final double lat;
    private final double lon;

    /**
     * Together with polylineRoute, these are the only fields that change after parsing, through
     * their setters.
     */
    private boolean finished;
    private boolean executionStarted;

    private final String person;
    private final String phone;
    private final String note;
    private final String floorNumber;
    private final String apartmentNumber;
    private final String entranceNumber;
    private final String intercomCode;
    private final String invisibleMileNavigationInstructions;
    /**
     * Never null: a missing array leaves it empty, and getInvisibleMileHints hands it out
     * read-only.
     */
    private final List<InvisibleMileHint> invisibleMileHints;
    private final int weight;
    private final List<Package> packages;

    /**
     * Keeps the order of the server's array, minus names that the enum lookups do not know.
     */
    private final List<CheckInMethod> checkInMethods;
    private final List<CodPaymentType> codPaymentTypes;
    private final boolean startPointExecutionAllowed;

    /**
     * getCourierStartDate and getCourierFinishDate give these instants as java.util.Date, passing
     * null through.
     */
    private final DateTime courierStartDateTime;
    private final DateTime courierFinishDateTime;
    private final boolean emptyTimeStart;
    private final boolean dateTimeWindowVisible;
    private final DateTime arrivalDateTime;
    private final DateTime visitedDateTime;
    private final boolean arrivedInTime;
    /**
     * Boxed, so an absent or null value stays null and is told apart from zero minutes.
     */
    private final Integer latenessMinutes;
    private final BigDecimal latenessPenaltyAmount;

    private final DateTime startPaidWaitingDateTime;
    private final Integer freeWaitingMinutesTotal;
    /**
     * Never null: an absent or empty amount is stored as BigDecimal.ZERO.
     */
    private final BigDecimal waitCompensationAmountMoney;
    private final BigDecimal waitCompensationAmountPoints;

    private final DateTime departTimerStart;
    private final DateTime departTimerEnd;
    /**
     * May stay null; getDepartPenaltyFeeAmountOrZero turns null into zero when it is read.
     */
    private final BigDecimal departPenaltyFeeAmount;

    /**
     * Both are never null: an absent or empty amount becomes BigDecimal.ZERO during parsing.
     */
    private final BigDecimal buyoutAmount;
    private final BigDecimal takingAmount;
    private final boolean orderPaymentHere;

    private final Order.MeetingType meetingType;
    private final String clientOrderId;
    private final String recipientIssueId;
    private final String loyaltyCardNumber;
    private final String loyaltyCardImageUrl;
    private final boolean recipientDocumentRequired;
    private final boolean worksheetRequired;
    private final boolean packIdVerificationRequired;
    private final boolean codCashVoucherRequired;
    private final boolean contactlessDelivery;
    private final boolean client;

    private final String subwayStationName;
    /**
     * A colour int taken from the point's own hex colour or, failing that, from the line name;
     * null when neither gives one.
     */
    private final Integer subwayStationColor;
    private final TrainStationType trainStationType;
    private final int subwayWalkDistance;

    /**
     * Boxed, so a value the server leaves out stays null instead of reading as 0.
     */
    private final Double courierDistance;
    private final Double pointDistance;
    private final Double previousPointWalkingDistanceMeters;
    private final Integer courierDurationSeconds;

    private final boolean editable;
    private final boolean deleteAllowed;
    private final boolean timeEditable;
    private final boolean nameEditable;

    /**
     * Null when the JSON has no "point" object.
     */
    private final Point point;
    /**
     * Not final, because setPolylineRoute may replace it after parsing.
     */
    private List<GeoPoint> polylineRoute;

    /**
     * point_id, latitude and longitude are required; every other key may be absent or null.
     */
    public Address(JSONObject json) throws JSONException {
        id = JsonUtils.getStringValue(json.get("point_id"));
        // optInt gives 0 when sequence is missing or not a number, so such a point reads as
        // position 0.
        sequence = json.optInt("sequence", 0);
        name = JsonUtils.getString(json, "address");
        // json.get throws JSONException for a missing latitude or longitude, so no Address is
        // built without coordinates.
        lat = JsonUtils.getDouble(json.get("latitude"));
        lon = JsonUtils.getDouble(json.get("longitude"));

        // A missing key or JSON null reads as false through the local getBoolean.
        finished = getBoolean(json, "is_finished");
        executionStarted = getBoolean(json, "is_execution_started");

        person = JsonUtils.getString(json, "contact_person");
        phone = JsonUtils.getString(json, "phone");
        note = JsonUtils.getString(json, "note");
        floorNumber = JsonUtils.getString(json, "floor_number");
        apartmentNumber = JsonUtils.getString(json, "apartment_number");
        entranceNumber = JsonUtils.getString(json, "entrance_number");
        intercomCode = JsonUtils.getString(json, "intercom_code");
        invisibleMileNavigationInstructions = JsonUtils.getString(json, "invisible_mile_navigation_instructions");
        invisibleMileHints = new ArrayList<>();
        JSONArray hintsJson = json.optJSONArray("invisible_mile_hints");
        // optJSONArray gives null for a missing or non-array key, and the null test in the loop
        // condition then leaves the list empty.
        for (int i = 0; hintsJson != null && i < hintsJson.length(); i++) {
            // An element that is not an object makes getJSONObject throw, which fails the whole
            // point.
            invisibleMileHints.add(new InvisibleMileHint(hintsJson.getJSONObject(i)));
        }
        // Absent or null weight reads as 0.
        weight = json.isNull("weight") ? 0 : JsonUtils.getInt(json.get("weight"));
        packages = new ArrayList<>();
        JSONArray packagesJson = json.optJSONArray("packages");
        for (int i = 0; packagesJson != null && i < packagesJson.length(); i++) {
            packages.add(new Package(packagesJson.getJSONObject(i)));
        }

        // Unknown method or payment names are skipped.
        checkInMethods = new ArrayList<>();
        JSONArray methodsJson = json.optJSONArray("checkin_methods");
        for (int i = 0; methodsJson != null && i < methodsJson.length(); i++) {
            CheckInMethod method = CheckInMethod.fromString(methodsJson.optString(i));
            if (method != null) {
                checkInMethods.add(method);
            }
        }
        codPaymentTypes = new ArrayList<>();
        JSONArray paymentTypesJson = json.optJSONArray("cod_payment_types");
        for (int i = 0; paymentTypesJson != null && i < paymentTypesJson.length(); i++) {
            CodPaymentType type = CodPaymentType.Companion.findByKey(paymentTypesJson.optString(i));
            if (type != null) {
                codPaymentTypes.add(type);
            }
        }
        startPointExecutionAllowed = getBoolean(json, "is_start_point_execution_allowed");

        courierStartDateTime = JsonUtils.getDateTime(json, "courier_start_datetime");
        courierFinishDateTime = JsonUtils.getDateTime(json, "courier_finish_datetime");
        emptyTimeStart = getBoolean(json, "is_empty_time_start");
        dateTimeWindowVisible = getBoolean(json, "is_datetime_window_visible");
        arrivalDateTime = JsonUtils.getDateTime(json, "arrival_datetime");
        visitedDateTime = JsonUtils.getDateTime(json, "visited_datetime");
        arrivedInTime = getBoolean(json, "is_arrived_in_time");
        // Stays null when absent, unlike weight, which falls back to 0.
        latenessMinutes = json.isNull("lateness_minutes") ? null : JsonUtils.getInt(json.get("lateness_minutes"));
        latenessPenaltyAmount = getBigDecimal(json, "lateness_penalty_amount");

        startPaidWaitingDateTime = JsonUtils.getDateTime(json, "start_paid_waiting_datetime");
        freeWaitingMinutesTotal = json.isNull("free_waiting_minutes_total") ? null : JsonUtils.getInt(json.get("free_waiting_minutes_total"));
        BigDecimal compensationMoney = getBigDecimal(json, "wait_compensation_amount");
        // The money and points amounts default to zero independently, so one may be given without
        // the other.
        waitCompensationAmountMoney = compensationMoney == null ? BigDecimal.ZERO : compensationMoney;
        BigDecimal compensationPoints = getBigDecimal(json, "wait_compensation_points");
        waitCompensationAmountPoints = compensationPoints == null ? BigDecimal.ZERO : compensationPoints;

        departTimerStart = JsonUtils.getDateTime(json, "depart_timer_start_datetime");
        departTimerEnd = JsonUtils.getDateTime(json, "depart_timer_end_datetime");
        departPenaltyFeeAmount = getBigDecimal(json, "depart_penalty_fee_amount");

        BigDecimal buyout = getBigDecimal(json, "buyout_amount");
        buyoutAmount = buyout == null ? BigDecimal.ZERO : buyout;
        BigDecimal taking = getBigDecimal(json, "taking_amount");
        takingAmount = taking == null ? BigDecimal.ZERO : taking;
        orderPaymentHere = getBoolean(json, "is_order_payment_here");

        Order.MeetingType parsedMeetingType = Order.MeetingType.fromVal(JsonUtils.getString(json, "meeting_type"));
        // fromVal giving null, for a missing or unrecognised meeting type, leaves NOT_DEFINED.
        meetingType = parsedMeetingType == null ? Order.MeetingType.NOT_DEFINED : parsedMeetingType;
        clientOrderId = JsonUtils.getString(json, "client_order_id");
        recipientIssueId = JsonUtils.getString(json, "recipient_issue_id");
        loyaltyCardNumber = JsonUtils.getString(json, "loyalty_card_number");
        loyaltyCardImageUrl = JsonUtils.getString(json, "loyalty_card_image_url");
        recipientDocumentRequired = getBoolean(json, "is_recipient_document_required");
        worksheetRequired = getBoolean(json, "is_worksheet_required");
        packIdVerificationRequired = getBoolean(json, "is_pack_id_verification_required");
        codCashVoucherRequired = getBoolean(json, "is_cod_cash_voucher_required");
        contactlessDelivery = getBoolean(json, "is_contactless_delivery");
        client = getBoolean(json, "is_client");

        subwayStationName = JsonUtils.getString(json, "subway_station_name");
        // The line colour sent with the point wins; otherwise a known line name gives its colour.
        Integer lineColor = parseColor(JsonUtils.getString(json, "subway_line_color"));
        if (lineColor == null) {
            String lineName = JsonUtils.getString(json, "subway_line_name");
            // A return of 0 from MetroLine.colorOf is read as no known colour, so lineColor stays
            // null; a null line name skips the lookup.
            int knownColor = lineName == null ? 0 : MetroLine.colorOf(lineName);
            lineColor = knownColor == 0 ? null : knownColor;
        }
        subwayStationColor = lineColor;
        TrainStationType stationType = TrainStationType.fromString(JsonUtils.getString(json, "subway_line_type"));
        // A missing or unrecognised line type counts as SUBWAY.
        trainStationType = stationType == null ? TrainStationType.SUBWAY : stationType;
        // Absent or null walk distance reads as 0.
        subwayWalkDistance = json.isNull("subway_walk_distance") ? 0 : JsonUtils.getInt(json.get("subway_walk_distance"));

        // Each distance or duration stays null when its key is absent or null, so a missing value
        // is not mistaken for 0.
        courierDistance = json.isNull("courier_distance") ? null : JsonUtils.getDouble(json.get("courier_distance"));
        pointDistance = json.isNull("point_distance") ? null : JsonUtils.getDouble(json.get("point_distance"));
        previousPointWalkingDistanceMeters = json.isNull("previous_point_walking_distance_meters")
            ? null : JsonUtils.getDouble(json.get("previous_point_walking_distance_meters"));
        courierDurationSeconds = json.isNull("courier_duration_seconds") ? null : JsonUtils.getInt(json.get("courier_duration_seconds"));

        editable = getBoolean(json, "is_editable");
        deleteAllowed = getBoolean(json, "is_delete_allowed");
        timeEditable = getBoolean(json, "is_time_editable");
        nameEditable = getBoolean(json, "is_name_editable");

        // The server-made presentation is built only when the "point" object is present.
        point = json.isNull("point") ? null : new Point(json.getJSONObject("point"));
        polylineRoute = new ArrayList<>();
        JSONArray polylineJson = json.optJSONArray("polyline");
        for (int i = 0; polylineJson != null && i < polylineJson.length(); i++) {
            JSONObject routePoint = polylineJson.getJSONObject(i);
            // Each route element must be an object with latitude and longitude; a missing
            // coordinate makes get throw and fails the whole point.
            polylineRoute.add(new GeoPoint(
                JsonUtils.getDouble(routePoint.get("latitude")),
                JsonUtils.getDouble(routePoint.get("longitude"))
            ));
        }
    }

    /**
     * Gives false for a missing key or JSON null; otherwise JsonUtils.getBoolean decides from the
     * stored value.
     */
    private static boolean getBoolean(JSONObject json, String key) throws JSONException {
        return !json.isNull(key) && JsonUtils.getBoolean(json.get(key));
    }

    /**
     * Builds the amount from the value's string form; a null or empty string gives null, and a
     * non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    private static BigDecimal getBigDecimal(JSONObject json, String key) {
        String value = JsonUtils.getString(json, key);
        return TextUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    /**
     * "FF0000" and "#FF0000" both give opaque red; a missing or malformed colour gives null.
     */
    private static Integer parseColor(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        try {
            // Adds the '#' that Color.parseColor needs before hex digits, so "80FF0000" keeps its
            // alpha as #AARRGGBB; anything it cannot read throws IllegalArgumentException and
            // gives null below.
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Zero-based position of the point in the order.
     */
    public int getSequence() {
        return sequence;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isExecutionStarted() {
        return executionStarted;
    }

    public void setExecutionStarted(boolean executionStarted) {
        this.executionStarted = executionStarted;
    }

    /**
     * Departed once finished, arrived once the check-in has started, otherwise not started.
     */
    public State getPointState() {
        // Checked first, so a point that is finished reads as DEPARTURED even when
        // executionStarted is still true.
        if (finished) {
            return State.DEPARTURED;
        }
        return executionStarted ? State.ARRIVED : State.NOT_STARTED;
    }

    public String getPerson() {
        return person;
    }

    public PhoneNumber getPhone() {
        // A null, empty or whitespace-only phone gives null instead of a PhoneNumber.
        return phone == null || phone.trim().isEmpty() ? null : new PhoneNumber.Direct(phone);
    }

    public String getNote() {
        return note;
    }

    public String getNoteOrEmpty() {
        // Lets callers concatenate or display the note without a null check.
        return note == null ? "" : note;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public String getEntranceNumber() {
        return entranceNumber;
    }

    public String getIntercomCode() {
        return intercomCode;
    }

    public String getInvisibleMileNavigationInstructions() {
        return invisibleMileNavigationInstructions;
    }

    public List<InvisibleMileHint> getInvisibleMileHints() {
        // A read-only view of the parsed list; trying to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(invisibleMileHints);
    }

    public boolean hasInvisibleMileHints() {
        return !invisibleMileHints.isEmpty();
    }

    public int getWeight() {
        return weight;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public List<CheckInMethod> getCheckInMethods() {
        return checkInMethods;
    }

    public List<CodPaymentType> getCodPaymentTypes() {
        return codPaymentTypes;
    }

    public boolean isStartPointExecutionAllowed() {
        return startPointExecutionAllowed;
    }

    public DateTime getCourierStartDateTime() {
        return courierStartDateTime;
    }

    public DateTime getCourierFinishDateTime() {
        return courierFinishDateTime;
    }

    public Date getCourierStartDate() {
        // Converts the Joda time to java.util.Date only when it is set; null passes through.
        return courierStartDateTime == null ? null : courierStartDateTime.toDate();
    }

    public Date getCourierFinishDate() {
        return courierFinishDateTime == null ? null : courierFinishDateTime.toDate();
    }

    public boolean isEmptyTimeStart() {
        return emptyTimeStart;
    }

    public boolean isDateTimeWindowVisible() {
        return dateTimeWindowVisible;
    }

    public DateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public DateTime getVisitedDateTime() {
        return visitedDateTime;
    }

    public boolean isArrivedInTime() {
        return arrivedInTime;
    }

    public Integer getLatenessMinutes() {
        return latenessMinutes;
    }

    public BigDecimal getLatenessPenaltyAmount() {
        return latenessPenaltyAmount;
    }

    public DateTime getStartPaidWaitingDateTime() {
        return startPaidWaitingDateTime;
    }

    public Integer getFreeWaitingMinutesTotal() {
        return freeWaitingMinutesTotal;
    }

    /**
     * Free waiting runs from arrival until paid waiting starts: seconds from arrival to the given
     * time, capped at the start of paid waiting; 0 before arrival.
     */
    public int getFreeWaitingSecondsElapsedFromArrival(DateTime currentTime) {
        // Returns 0 with no arrival time, or when the given time is at or before arrival, e.g.
        // exactly at arrival.
        if (arrivalDateTime == null || !currentTime.isAfter(arrivalDateTime)) {
            return 0;
        }
        // Ends the count at paid waiting once that has begun. For example, with arrival at
        // 10:00:00, paid waiting at 10:05:00 and the time given as 10:07:30, the end is 10:05:00
        // and the result is 300; at 10:03:00 the result is 180.
        DateTime end = startPaidWaitingDateTime != null && startPaidWaitingDateTime.isBefore(currentTime)
            ? startPaidWaitingDateTime : currentTime;
        // Math.max keeps the result at 0 when paid waiting began before arrival, which would
        // otherwise give a negative span.
        return Math.max(0, Seconds.secondsBetween(arrivalDateTime, end).getSeconds());
    }

    /**
     * Seconds of paid waiting up to the given time; 0 before paid waiting starts.
     */
    public int getPaidWaitingSeconds(DateTime currentTime) {
        // Returns 0 with no paid-waiting start or when the given time is at or before it.
        if (startPaidWaitingDateTime == null || !currentTime.isAfter(startPaidWaitingDateTime)) {
            return 0;
        }
        // Has no upper cap; with paid waiting from 10:05:00 and the time given as 10:07:30, the
        // result is 150.
        return Seconds.secondsBetween(startPaidWaitingDateTime, currentTime).getSeconds();
    }

    public BigDecimal getWaitCompensationAmountMoney() {
        return waitCompensationAmountMoney;
    }

    public BigDecimal getWaitCompensationAmountPoints() {
        return waitCompensationAmountPoints;
    }

    public DateTime getDepartTimerStart() {
        return departTimerStart;
    }

    public DateTime getDepartTimerEnd() {
        return departTimerEnd;
    }

    public BigDecimal getDepartPenaltyFeeAmountOrZero() {
        // Only this penalty is nullable among the point's amounts after parsing, so callers read
        // it through this zero fallback.
        return departPenaltyFeeAmount == null ? BigDecimal.ZERO : departPenaltyFeeAmount;
    }

    /**
     * Zero when the point has no buyout.
     */
    public BigDecimal getBuyoutAmount() {
        return buyoutAmount;
    }

    /**
     * Zero when nothing is taken at the point.
     */
    public BigDecimal getTakingAmount() {
        return takingAmount;
    }

    public boolean isOrderPaymentHere() {
        return orderPaymentHere;
    }

    public Order.MeetingType getMeetingType() {
        return meetingType;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public String getRecipientIssueId() {
        return recipientIssueId;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public String getLoyaltyCardImageUrl() {
        return loyaltyCardImageUrl;
    }

    public boolean isRecipientDocumentRequired() {
        return recipientDocumentRequired;
    }

    public boolean isWorksheetRequired() {
        return worksheetRequired;
    }

    public boolean isPackIdVerificationRequired() {
        return packIdVerificationRequired;
    }

    public boolean isCodCashVoucherRequired() {
        return codCashVoucherRequired;
    }

    public boolean isContactlessDelivery() {
        return contactlessDelivery;
    }

    public boolean isClient() {
        return client;
    }

    public String getSubwayStationName() {
        return subwayStationName;
    }

    public Integer getSubwayStationColor() {
        return subwayStationColor;
    }

    public TrainStationType getTrainStationType() {
        return trainStationType;
    }

    public int getSubwayWalkDistance() {
        return subwayWalkDistance;
    }

    public boolean hasSubwayInformation() {
        // Depends on the station name alone; colour, type and walk distance do not count.
        return !TextUtils.isEmpty(subwayStationName);
    }

    public Double getCourierDistance() {
        return courierDistance;
    }

    public Double getPointDistance() {
        return pointDistance;
    }

    public Double getPreviousPointWalkingDistanceMeters() {
        return previousPointWalkingDistanceMeters;
    }

    public Integer getCourierDurationSeconds() {
        return courierDurationSeconds;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isTimeEditable() {
        return timeEditable;
    }

    /**
     * Whether the point may be removed when the order is edited.
     */
    public boolean isDeleteAllowed() {
        return deleteAllowed;
    }

    public boolean isNameEditable() {
        return nameEditable;
    }

    public Point getPoint() {
        return point;
    }

    public List<GeoPoint> getPolylineRoute() {
        return polylineRoute;
    }

    /**
     * Used to keep a route already received when a newer copy of the order comes without one.
     */
    public void setPolylineRoute(List<GeoPoint> polylineRoute) {
        // Replaces the list reference itself; getPolylineRoute then returns exactly what was
        // passed in.
        this.polylineRoute = polylineRoute;
    }
}
