/*
 * Parses one order from server JSON into a Serializable model and answers display and workflow
 * questions about it. The constructor reads the fields in one pass. It rejects orders without
 * points, picks the first unfinished address as the next one, and turns the server's abandon
 * seconds into an absolute moment. For ACTIVE orders it records the version in
 * OrderVersionHistoryStore, and any parse error is logged and rethrown. getOrder picks the Type
 * from the status key before constructing. Most getters substitute zero, empty or default values
 * for missing data, and getAbandonState combines the stored fee moment, the server clock and a
 * warning window from app config.
 */
package ru.mibetec.model.order.local;

import android.text.TextUtils;

import app.core.base.logging.Logger;
import app.data.room.provider.ServerClock;
import app.appconfig.AppConfigRepositoryImpl;
import app.orders.di.OrderVersionHistoryStore;

import com.zenberel.delivery.localization.money.MoneyFactory;
import com.zenberel.delivery.localization.money.Points;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.model.templates.local.DetailItem;
import ru.mibetec.base.utils.BigDecimalUtilsKt;
import ru.mibetec.base.utils.JsonUtils;
import ru.mibetec.base.utils.JsonUtilsKt;
import ru.mibetec.model.analytics.events.OrderEvents;

/**
 * Заказ.
 */
public class Order implements Serializable, OrderScheduleDates {

    /**
     * Serialization version of this class; changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 3311190449180600010L;

    /**
     * Not read from JSON; it starts false and changes only through setArchived.
     */
    private boolean archived;

    /**
     * The only final field, taken from the required order_id key; getTrimmedDisplayedId falls back
     * to it when there is no intercepted id.
     */
    private final String id;

    /** Тип заказа (доступный, принятый, законченный). */
    private Type type;

    // Id разбиваемого заказа (intercept order).
    private String interceptedOrderId;

    // Список всех заказов, находящихся в режиме перехвата.
    private ArrayList<String> interceptOrdersIds;

    // Предмет доставки.
    private String matter;

    // Общий вес заказа.
    private int totalWeight;

    // Лейбл веса для отображения
    private String totalWeightLabel;

    // Список адресов заказа.
    private ArrayList<Address> addresses;

    // Ближайший невыполненый адрес.
    private Address nextAddress;

    // Комментарий к заказу.
    private String note;

    // Комментарий курьеру.
    private String privateNote;

    // Комментарий диспетчера.
    private String mibetecNote;

    // Заметка по посылке.
    private String matterNote;

    // Способ оплаты заказа.
    private PaymentMethod paymentMethod;

    // Телефон заказчика.
    private String contactPhone;

    // Альтернативный телефон заказчика.
    private String contactPhoneAlt;

    // Замаскированный телефон заказчика.
    private String maskedContactPhone;

    // Альтернативный замаскированный телефон заказчика.
    private String maskedContactPhoneAlt;

    // Заказ требует автомобиль.
    private boolean requaresCar;

    // Заказ требует газель.
    private boolean requaresGazel;

    // Заказ требует мотоцикл.
    private boolean requaresMoto;

    // Заказ требует погрузки.
    private boolean requaresLifting;

    // Является ли заказ выкупом.
    private boolean buyout;

    // Денежные данные заказа.
    private OrderMonetaryData orderMonetaryData;
    // Бонусы за заказ.
    private Points pointsToBalance;

    // Рейтинг курьера для этого заказа. null - рейтинг еще не выставлен
    private Integer rating;

    // Принят ли заказ.
    private boolean accepted;

    // Детали обратного платежа.
    private String backpaymentDetails;

    // Завершен ли обратный платеж по этому заказу.
    private boolean backpaymentComplete;

    // Требуется ли фото для завершения обратного платежа.
    private boolean backpaymentPhotoRequired;

    // Заказ отклонен. Причину см. denyReason.
    private boolean denied;

    // Причина отклонения заказа.
    private String denyReason;

    /**
     * Defaults to 0 when the key is null or absent, can be overwritten by setVersion, and is what
     * the version store sees for ACTIVE orders.
     */
    private int version;

    // Нужно ли подтверждение после любого изменения в заказе
    private boolean orderChangesConfirmationRequired;

    // Рейтинг, который курьер выставил заказчику. null - рейтинг еще не выставлен
    private Integer givenClientRating;

    // Размер сбора в минус за игнорирование заказа.
    private double orderAbandonFee;

    // Количество минут блокировки после игнорирования заказа.
    private int orderAbandonBanDurationMinutes;
    // Момент, с которого начисляется сбор за игнорирование заказа.
    private Date orderAbandonFeeStart;

    // Отзыв или жалоба, написанные курьером про заказчика.
    private String givenClientComment;

    // Допустимые способы для отмены заказа
    private List<OrderAbandonMethod> abandonMethods = Collections.emptyList();

    /**
     * The two minute values are kept as raw strings and converted with JsonUtils.getInt on every
     * getter call; the money and points amounts stay null when absent, and their getters return
     * zero instead.
     */
    private String freeWaitingMinutes;
    private String paidWaitingTimespanLengthMinutes;
    private BigDecimal paidWaitingTimespanAmountMoney;
    private BigDecimal paidWaitingTimespanAmountPoints;
    /**
     * Stays 0 when the server sends no max_paid_waiting_minutes.
     */
    private int maxPaidWaitingMinutes;
    private boolean isPaidWaitingHandledAutomatically;

    // Требуется ли мотобокс для перевозки этого заказа
    private boolean motoboxRequired;

    /**
     * Starts as an empty list so the field is non-null even without courier_order_instructions;
     * getInstructions returns this list itself, not a copy.
     */
    private List<OrderInstruction> instructions = new ArrayList<>();

    /**
     * Together with courierCodPaymentPhotoUrl this decides isCourierCodPaymentPhotoComplete; all
     * five flags and the URL keep their defaults when their keys are null or absent.
     */
    private boolean isCourierCodPaymentPhotoRequired;
    private String courierCodPaymentPhotoUrl;
    private boolean isViewedByCourier;
    private boolean isTakingModeEnabled;
    private boolean addPointAllowed;

    /**
     * Null when commission_details is null or absent.
     */
    private CommissionDetails commissionDetails;

    /**
     * Built from the ibox key; null here means hasTapToGo is false and the instruction URL getter
     * returns null.
     */
    private TapToGoSpec tapToGoSpec;

    /**
     * Null means the order is not a contract order; isContractOrder tests only this field.
     */
    private Long contractId;

    /**
     * These four UI fields are filled only from ui_components; when they are null, the getters
     * return an empty row or an empty list.
     */
    private PaymentDetailRow paymentDetails;
    private PaymentDetailRow bonusDetails;
    private List<PaymentDetailRow> fullPaymentDetails;
    private List<DetailItem> detailItems;

    /**
     * Read from a required key, so an order without should_hide_customer_block fails to parse.
     */
    private boolean isCustomerBlockHidden;

    /**
     * Конструктор объекта заказа.
     */
    public Order(Type type, JSONObject jsonOrder) throws Exception {
        // Every parse step runs inside this try so that any failure is logged once and then
        // rethrown unchanged to the caller.
        try {
            // JSONObject.get throws when the key is missing, so order_id is required.
            id = JsonUtils.getStringValue(jsonOrder.get("order_id"));
            this.type = type;

            // optJSONObject gives null for a missing or non-object value, leaving
            // interceptedOrderId null and isInterceptMiniOrder false.
            JSONObject jsonOrderForIntercept = jsonOrder.optJSONObject("intercepted_order");
            if (jsonOrderForIntercept != null) {
                interceptedOrderId = JsonUtils.getStringValue(jsonOrderForIntercept.get("order_id"));
            }

            // Always non-null, even when intercept_orders is absent.
            interceptOrdersIds = new ArrayList<>();
            JSONArray jsonOrdersForIntercept = jsonOrder.optJSONArray("intercept_orders");
            if (jsonOrdersForIntercept != null) {
                for (int i = 0; i < jsonOrdersForIntercept.length(); i++) {
                    // Each element must be an object holding order_id; otherwise the call throws
                    // and the whole constructor fails through the catch below.
                    interceptOrdersIds.add(JsonUtils.getStringValue(jsonOrdersForIntercept.optJSONObject(i).get("order_id")));
                }
            }

            // matter is a required key.
            matter = JsonUtils.getStringValue(jsonOrder.get("matter"));

            // isNull is true for both a missing key and an explicit JSON null, so totalWeight
            // stays 0 in either case.
            if (!jsonOrder.isNull("total_weight")) {
                totalWeight = JsonUtils.getInt(jsonOrder.get("total_weight"));
            }

            if (!jsonOrder.isNull("total_weight_label")) {
                totalWeightLabel= JsonUtils.getStringValue(jsonOrder.get("total_weight_label"));
            }

            // The initial capacity of 4 only presizes the list; any number of points is accepted.
            addresses = new ArrayList<>(4);
            // points is required; getJSONArray throws when it is missing or not an array.
            JSONArray jsonAddresses = jsonOrder.getJSONArray("points");
            // Проверяем, чтобы в ответе был хотя бы 1 адрес
            if (jsonAddresses.length() == 0) {
                // Guarantees that addresses is never empty after construction, which
                // getStartAddress, getFinishAddress and getContactPerson rely on.
                throw new IllegalArgumentException("Cannot create order with 0 addresses");
            }
            for (int i = 0; i < jsonAddresses.length(); i++) {
                Address address = new Address(jsonAddresses.getJSONObject(i));
                addresses.add(address);
                // Keeps the first unfinished point in JSON order; for points A finished, B
                // unfinished and C unfinished, nextAddress becomes B.
                if (nextAddress == null && !address.isFinished()) {
                    nextAddress = address;
                }
            }

            // Если все адреса завершены, ближайшим считается последний
            if (nextAddress == null) {
                // Reached only when every point is finished, for example A and B both finished
                // gives B.
                nextAddress = addresses.get(addresses.size() - 1);
            }

            // note is required, while the three notes below are nulled when their keys are null or
            // absent.
            note = JsonUtils.getStringValue(jsonOrder.get("note"));
            if (!jsonOrder.isNull("note_for_courier")) {
                privateNote = JsonUtils.getStringValue(jsonOrder.get("note_for_courier"));
            } else {
                privateNote = null;
            }
            if (!jsonOrder.isNull("note_for_order")) {
                mibetecNote = JsonUtils.getStringValue(jsonOrder.get("note_for_order"));
            } else {
                mibetecNote = null;
            }
            // Joins the array items with newlines, so ["fragile", "keep upright"] becomes
            // "fragile\nkeep upright"; an empty array leaves matterNote null.
            if (!jsonOrder.isNull("notes_for_matter")) {
                StringBuilder matterNoteBuilder = new StringBuilder();
                JSONArray matterNotesJson = JsonUtils.toJsonArray(jsonOrder.get("notes_for_matter"));
                for (int i = 0; i < matterNotesJson.length(); i++) {
                    if (matterNoteBuilder.length() > 0) {
                        matterNoteBuilder.append('\n');
                    }
                    matterNoteBuilder.append(JsonUtils.getStringValue(matterNotesJson.get(i)));
                }
                matterNote = matterNoteBuilder.length() > 0 ? matterNoteBuilder.toString() : null;
            } else {
                matterNote = null;
            }
            // payment_method is required; unknown values map to CASH inside fromString.
            paymentMethod = PaymentMethod.fromString(JsonUtils.getStringValue(jsonOrder.get("payment_method")));
            jsonOrder.isNull("commission_percent");

            // The four phone values feed getContactPhone and getContactPhoneAlt, where a masked
            // number takes priority over a direct one.
            contactPhone = JsonUtilsKt.getStringOrNull(jsonOrder, "phone");
            contactPhoneAlt = JsonUtilsKt.getStringOrNull(jsonOrder, "phone_alt");
            maskedContactPhone = JsonUtilsKt.getStringOrNull(jsonOrder, "masked_phone");
            maskedContactPhoneAlt = JsonUtilsKt.getStringOrNull(jsonOrder, "masked_phone_alt");

            // require_car is required and coded as a number: 1 sets car, 2 sets gazel, 3 sets
            // moto, and any other value clears all three, so at most one flag is true.
            int requaresType = JsonUtils.getInt(jsonOrder.get("require_car"));

            if (requaresType == 1) {
                requaresCar = true;
                requaresGazel = false;
                requaresMoto = false;
            } else if (requaresType == 2) {
                requaresCar = false;
                requaresGazel = true;
                requaresMoto = false;
            } else if (requaresType == 3) {
                requaresCar = false;
                requaresGazel = false;
                requaresMoto = true;
            } else {
                requaresCar = false;
                requaresGazel = false;
                requaresMoto = false;
            }

            // The monetary data is parsed from the whole order object and is always assigned when
            // construction succeeds.
            orderMonetaryData = new OrderMonetaryData(jsonOrder);

            // Stays null when detail_points_to_balance is null or absent.
            if (!jsonOrder.isNull("detail_points_to_balance")) {
                pointsToBalance = MoneyFactory.createPoints(jsonOrder.getString("detail_points_to_balance"));
            }
            if (!jsonOrder.isNull("is_buyout")) {
                buyout = JsonUtils.getBoolean(jsonOrder.get("is_buyout"));
            }

            // require_loading and is_accepted below are required keys, unlike most flags here.
            requaresLifting = JsonUtils.getBoolean(jsonOrder.get("require_loading"));

            // A null or absent courier_rating leaves rating null, which means not rated yet.
            if (!jsonOrder.isNull("courier_rating")) {
                rating = JsonUtils.getInt(jsonOrder.get("courier_rating"));
            }

            accepted = JsonUtils.getBoolean(jsonOrder.get("is_accepted"));

            if (!jsonOrder.isNull("backpayment_details")) {
                this.backpaymentDetails = JsonUtils.getStringValue(jsonOrder.get("backpayment_details"));
            } else {
                this.backpaymentDetails = null;
            }

            if (!jsonOrder.isNull("backpayment_complete")) {
                this.backpaymentComplete = JsonUtils.getBoolean(jsonOrder.get("backpayment_complete"));
            }

            if (!jsonOrder.isNull("is_backpayment_photo_required")) {
                this.backpaymentPhotoRequired = JsonUtils.getBoolean(jsonOrder.get("is_backpayment_photo_required"));
            }

            // Missing or null is_denied counts as not denied.
            if (!jsonOrder.isNull("is_denied")) {
                this.denied = JsonUtils.getBoolean(jsonOrder.get("is_denied"));
            } else {
                this.denied = false;
            }

            if (!jsonOrder.isNull("deny_reason")) {
                this.denyReason = JsonUtils.getStringValue(jsonOrder.get("deny_reason"));
            }

            if (!jsonOrder.isNull("version")) {
                this.version = JsonUtils.getInt(jsonOrder.get("version"));
            } else {
                this.version = 0;
            }

            // Missing or null data defaults to true, so confirmation is required unless the server
            // says otherwise.
            if (!jsonOrder.isNull("is_order_changes_confirmation_required")) {
                this.orderChangesConfirmationRequired = JsonUtils.getBoolean(jsonOrder.get("is_order_changes_confirmation_required"));
            } else {
                this.orderChangesConfirmationRequired = true;
            }

            if (!jsonOrder.isNull("rating_from_courier")) {
                this.givenClientRating = JsonUtils.getInt(jsonOrder.get("rating_from_courier"));
            } else {
                this.givenClientRating = null;
            }

            // Fee and ban duration default to 0 when absent.
            if (!jsonOrder.isNull("order_abandon_fee")) {
                this.orderAbandonFee = JsonUtils.getDouble(jsonOrder.get("order_abandon_fee"));
            } else {
                this.orderAbandonFee = 0;
            }

            if (!jsonOrder.isNull("order_abandon_ban_duration_minutes")) {
                this.orderAbandonBanDurationMinutes = JsonUtils.getInt(jsonOrder.get("order_abandon_ban_duration_minutes"));
            } else {
                this.orderAbandonBanDurationMinutes = 0;
            }

            // Turns a relative countdown into an absolute moment from the server clock at parse
            // time, so a value of 300 parsed at server time T gives T plus 5 minutes.
            // getAbandonState later measures against the current server time, so the countdown
            // keeps running after parsing.
            if (!jsonOrder.isNull("order_abandon_seconds")) {
                int orderAbandonSecondsLeft = JsonUtils.getInt(jsonOrder.get("order_abandon_seconds"));
                this.orderAbandonFeeStart = ServerClock.INSTANCE.now()
                        .plusSeconds(orderAbandonSecondsLeft).toDate();
            } else {
                this.orderAbandonFeeStart = null;
            }
            if (!jsonOrder.isNull("comment_from_courier")) {
                this.givenClientComment = JsonUtils.getStringValue(jsonOrder.get("comment_from_courier"));
            }

            // When the key is present the default empty list is replaced by a fresh list, even if
            // the array is empty.
            if (!jsonOrder.isNull("order_abandon_methods")) {
                // Only set when the key is present. Otherwise abandonMethods stays empty.
                abandonMethods = new ArrayList<>(4);

                JSONArray jsonArray = jsonOrder.getJSONArray("order_abandon_methods");
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Each array item is read as a string and mapped through
                    // OrderAbandonMethod.fromString, keeping the server's order.
                    OrderAbandonMethod method = OrderAbandonMethod.fromString(JsonUtils.getStringValue(jsonArray.getString(j)));
                    abandonMethods.add(method);
                }
            }

            if (!jsonOrder.isNull("free_waiting_minutes")) {
                this.freeWaitingMinutes = JsonUtils.getStringValue(jsonOrder.get("free_waiting_minutes"));
            }
            if (!jsonOrder.isNull("paid_waiting_timespan_minutes")) {
                this.paidWaitingTimespanLengthMinutes = JsonUtils.getStringValue(jsonOrder.get("paid_waiting_timespan_minutes"));
            }
            if (!jsonOrder.isNull("paid_waiting_timespan_fee_amount")) {
                // new BigDecimal throws NumberFormatException for a non-numeric string, which
                // fails the whole parse.
                this.paidWaitingTimespanAmountMoney = new BigDecimal(JsonUtils.getStringValue(jsonOrder.get("paid_waiting_timespan_fee_amount")));
            }
            if (!jsonOrder.isNull("paid_waiting_timespan_fee_amount_pnt")) {
                this.paidWaitingTimespanAmountPoints = new BigDecimal(JsonUtils.getStringValue(jsonOrder.get("paid_waiting_timespan_fee_amount_pnt")));
            }
            if (!jsonOrder.isNull("max_paid_waiting_minutes")) {
                this.maxPaidWaitingMinutes = JsonUtils.getInt(jsonOrder.get("max_paid_waiting_minutes"));
            } else {
                this.maxPaidWaitingMinutes = 0;
            }

            if (!jsonOrder.isNull("use_waiting_fee_in_order_payment")) {
                this.isPaidWaitingHandledAutomatically = JsonUtils.getBoolean(jsonOrder.get("use_waiting_fee_in_order_payment"));
            } else {
                this.isPaidWaitingHandledAutomatically = false;
            }

            if (!jsonOrder.isNull("is_motobox_required")) {
                this.motoboxRequired = JsonUtils.getBoolean(jsonOrder.get("is_motobox_required"));
            }

            jsonOrder.isNull("is_contract_order");

            // Replaces the field with a new list of parsed instructions when the key is present.
            if (!jsonOrder.isNull("courier_order_instructions")) {
                instructions = new ArrayList<>();
                JSONArray instructionsJson = jsonOrder.getJSONArray("courier_order_instructions");
                for (int i = 0; i < instructionsJson.length(); i++) {
                    OrderInstruction orderInstruction = OrderInstruction.fromJson(instructionsJson.getJSONObject(i));
                    instructions.add(orderInstruction);
                }
            } else {
                // Without the key, the list created at field initialization is emptied so no stale
                // instructions remain.
                instructions.clear();
            }

            if (!jsonOrder.isNull("is_courier_cod_payment_photo_required")) {
                this.isCourierCodPaymentPhotoRequired = JsonUtils.getBoolean(jsonOrder.get("is_courier_cod_payment_photo_required"));
            }

            if (!jsonOrder.isNull("courier_cod_payment_photo_url")) {
                this.courierCodPaymentPhotoUrl = JsonUtils.getStringValue(jsonOrder.get("courier_cod_payment_photo_url"));
            }

            if (!jsonOrder.isNull("is_viewed_by_courier")) {
                this.isViewedByCourier = JsonUtils.getBoolean(jsonOrder.get("is_viewed_by_courier"));
            }
            if (!jsonOrder.isNull("is_taking_mode_enabled")) {
                isTakingModeEnabled = JsonUtils.getBoolean(jsonOrder.get("is_taking_mode_enabled"));
            }

            // Missing or null is_add_point_allowed defaults to false, which also feeds isEditable.
            if (!jsonOrder.isNull("is_add_point_allowed")) {
                this.addPointAllowed = JsonUtils.getBoolean(jsonOrder.get("is_add_point_allowed"));
            } else {
                this.addPointAllowed = false;
            }

            if (!jsonOrder.isNull("commission_details")) {
                this.commissionDetails = new CommissionDetails(jsonOrder.getJSONObject("commission_details"));
            }

            if (!jsonOrder.isNull("ibox")) {
                this.tapToGoSpec = new TapToGoSpec(jsonOrder.getJSONObject("ibox"));
            }

            // contract_id is read as a long; only its presence matters for isContractOrder.
            if (!jsonOrder.isNull("contract_id")) {
                this.contractId = jsonOrder.getLong("contract_id");
            }

            // ui_components is optional; each of the four values below is parsed in its own
            // parseSafely call.
            JSONObject jsonUiComponents = jsonOrder.optJSONObject("ui_components");
            if (jsonUiComponents != null) {
                // The short payment row requires courier_short_payment_details.payment; a missing
                // inner object makes getJSONObject throw inside the lambda.
                this.paymentDetails = JsonUtils.parseSafely(() -> new PaymentDetailRow(jsonUiComponents.getJSONObject("courier_short_payment_details").getJSONObject("payment")));
                this.bonusDetails = JsonUtils.parseSafely(() -> {
                    // The points row is optional and gives null when absent, so getBonusDetails
                    // may return null.
                    JSONObject jsonPointsDetail = jsonUiComponents.getJSONObject("courier_short_payment_details").optJSONObject("points");
                    if (jsonPointsDetail != null) {
                        return new PaymentDetailRow(jsonPointsDetail);
                    } else {
                        return null;
                    }
                });
                this.fullPaymentDetails = JsonUtils.parseSafely(() -> {
                    // Each item of courier_full_payment_details becomes one PaymentDetailRow in
                    // array order.
                    JSONArray jsonFullPaymentDetailsList = jsonUiComponents.getJSONArray("courier_full_payment_details");
                    List<PaymentDetailRow> paymentDetailRowList = new ArrayList<>();
                    for (int i = 0; i < jsonFullPaymentDetailsList.length(); i++) {
                        paymentDetailRowList.add(new PaymentDetailRow(jsonFullPaymentDetailsList.getJSONObject(i)));
                    }
                    return paymentDetailRowList;
                });
                this.detailItems = JsonUtils.parseSafely(() -> {
                    // Each item of order_details becomes one DetailItem in array order.
                    JSONArray jsonOrderDetailsList = jsonUiComponents.getJSONArray("order_details");
                    List<DetailItem> detailItemList = new ArrayList<>();
                    for (int i = 0; i < jsonOrderDetailsList.length(); i++) {
                        detailItemList.add(new DetailItem(jsonOrderDetailsList.getJSONObject(i)));
                    }
                    return detailItemList;
                });
            }

            this.isCustomerBlockHidden = JsonUtils.getBoolean(jsonOrder.get("should_hide_customer_block"));

            // Записываем версию активного заказа
            if (type == Type.ACTIVE) {
                // Runs last, after every field is assigned, so the store receives a fully parsed
                // ACTIVE order; subscribe starts the recording.
                OrderVersionHistoryStore.getInstance()
                    .recordVersion(this)
                    .subscribe();
            }
        } catch (Exception exc) {
            // Logs a wrapper that names the class, then rethrows the original exception so callers
            // see its real type.
            Logger.error(
                "SERVER: Cannot parse " + this.getClass().getSimpleName(),
                new IllegalArgumentException("Cannot create order", exc)
            );
            throw exc;
        }
    }

    /**
     * status is required; Type.fromValue maps unknown values to AVAILABLE, so an unrecognized
     * status still builds an order.
     */
    public static Order getOrder(JSONObject jsonOrder) throws Exception {
        Type type = Type.fromValue(jsonOrder.getString("status"));
        return new Order(type, jsonOrder);
    }

    public boolean areAddressesFinished() {
        // True only when every address is finished; the constructor guarantees at least one
        // address.
        return CollectionsKt.all(addresses, Address::isFinished);
    }

    /**
     * Decides how the abandon countdown is shown: non-ACTIVE orders are always NORMAL with no
     * methods. ACTIVE orders with a fee moment become CRITICAL, WARNING or NORMAL depending on how
     * much time remains before that moment.
     */
    public OrderAbandonState getAbandonState() {
        Address startAddress = getStartAddress();

        // The reference date is the first address's courier finish time, else its courier start
        // time, else the current device time.
        DateTime startDate = startAddress != null  && startAddress.getCourierFinishDateTime() != null
            ? getStartAddress().getCourierFinishDateTime()
            : startAddress != null && startAddress.getCourierStartDateTime() != null
                ? getStartAddress().getCourierStartDateTime() : new DateTime();

        // Non-ACTIVE orders get no countdown and an empty method list, whatever the server sent.
        if (getType() != Type.ACTIVE) {
            return new OrderAbandonState(
                OrderAbandonStatus.NORMAL,
                startDate,
                null,
                Collections.emptyList(),
                null,
                null
            );
        }

        // orderAbandonFeeStart is set only when order_abandon_seconds was present at parse time.
        if (orderAbandonFeeStart != null) {
            DateTime startCountDownDateTime = new DateTime(orderAbandonFeeStart);
            DateTime nowDateTime = ServerClock.INSTANCE.now();

            // Positive while the fee moment is still ahead and zero or negative once it has
            // passed.
            Duration timeForAbandon = new Duration(nowDateTime, startCountDownDateTime);

            // Warning window in minutes, taken from the server config on each call.
            long timeForWarningInMinutes = AppConfigRepositoryImpl.instance().getServerConfig().getTimeToShowOrderAbandonWarningMinutes();

            // Once the fee moment has passed, the state is CRITICAL and no countdown target is
            // returned.
            if (timeForAbandon.getStandardSeconds() <= 0) {
                return new OrderAbandonState(
                    OrderAbandonStatus.CRITICAL,
                    startDate,
                    null,
                    abandonMethods,
                    orderAbandonFee,
                    orderAbandonBanDurationMinutes
                );
            } else if (timeForAbandon.getStandardMinutes() < timeForWarningInMinutes) {
                // getStandardMinutes truncates, so with a 10-minute window, 9 minutes 59 seconds
                // left gives 9 and WARNING, with the fee moment as the countdown target.
                return new OrderAbandonState(
                    OrderAbandonStatus.WARNING,
                    startDate,
                    startCountDownDateTime,
                    abandonMethods,
                    orderAbandonFee,
                    orderAbandonBanDurationMinutes
                );
            } else {
                // Outside the window, the countdown targets the start of the window; with a
                // 10-minute window and 25 minutes left, the target is 15 minutes from now.
                return new OrderAbandonState(
                    OrderAbandonStatus.NORMAL,
                    startDate,
                    startCountDownDateTime.minus(Duration.standardMinutes(timeForWarningInMinutes)),
                    abandonMethods,
                    orderAbandonFee,
                    orderAbandonBanDurationMinutes
                );
            }
        }

        // No fee start from the server means no countdown, but the methods and fee are still
        // passed on. abandonMethods is empty here when the response had no order_abandon_methods.
        return new OrderAbandonState(
            OrderAbandonStatus.NORMAL,
            startDate,
            null,
            abandonMethods,
            orderAbandonFee,
            orderAbandonBanDurationMinutes
        );
    }

    /**
     * Linear search by address id that returns null when no address matches.
     */
    public Address getAddress(String addressId) {
        for (Address address : addresses) {
            if (address.getId().equals(addressId)) {
                return address;
            }
        }

        return null;
    }

    public ArrayList<Address> getAddresses() {
        // Returns a new list, so adding or removing items does not change the order, but the
        // Address objects are the same instances.
        return new ArrayList<>(addresses);
    }

    public String getBackPaymentDetails() {
        // An empty string from the server is reported as null, the same as a missing value.
        return TextUtils.isEmpty(backpaymentDetails) ? null : backpaymentDetails;
    }

    public BigDecimal getBackpayment() {
        // Passes through the monetary data's value as is, and isBackpaymentCompelete uses the same
        // amount.
        return orderMonetaryData.getBackpaymentAmount();
    }

    public PaymentDetailRow getBonusDetails() {
        return bonusDetails;
    }

    public BigDecimal getBuyout() {
        // Falls back to zero when either the monetary data or its buyout amount is null.
        return orderMonetaryData == null || orderMonetaryData.getBuyoutAmount() == null ? BigDecimal.ZERO : orderMonetaryData.getBuyoutAmount();
    }

    public CommissionDetails getCommissionDetails() {
        return commissionDetails;
    }

    public String getContactPerson() {
        Address startAddress = getStartAddress();
        // The contact person always comes from the first address.
        Objects.requireNonNull(startAddress, "order should have at least one address");
        return startAddress.getPerson();
    }

    public PhoneNumber getContactPhone() {
        // Priority is masked primary number, then direct primary number, then the first address's
        // phone.
        if (maskedContactPhone != null) {
            return new PhoneNumber.Masked(maskedContactPhone);
        } else if (contactPhone != null) {
            return new PhoneNumber.Direct(contactPhone);
        }

        Address startAddress = getStartAddress();
        if (startAddress != null) {
            return startAddress.getPhone();
        }

        return null;
    }

    public PhoneNumber getContactPhoneAlt() {
        // Unlike the primary number there is no address fallback, so null is returned when neither
        // alternate value was sent.
        if (maskedContactPhoneAlt != null) {
            return new PhoneNumber.Masked(maskedContactPhoneAlt);
        } else if (contactPhoneAlt != null) {
            return new PhoneNumber.Direct(contactPhoneAlt);
        }
        return null;
    }

    public String getCourierCodPaymentPhotoUrl() {
        return courierCodPaymentPhotoUrl;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public BigDecimal getDetailCurrencyCourierCodPayment() {
        return orderMonetaryData != null && orderMonetaryData.getDetailCurrencyCourierCodPayment() != null
            ? orderMonetaryData.getDetailCurrencyCourierCodPayment()
            : BigDecimal.ZERO;
    }

    public BigDecimal getDetailCurrencyEarnings() {
        return orderMonetaryData != null && orderMonetaryData.getDetailCurrencyEarnings() != null
            ? orderMonetaryData.getDetailCurrencyEarnings()
            : BigDecimal.ZERO;
    }

    public BigDecimal getDetailCurrencyFromClient() {
        // Only the monetary data object is checked for null; its value is returned unchanged.
        return orderMonetaryData == null ? BigDecimal.ZERO : orderMonetaryData.getDetailCurrencyFromClient();
    }

    public BigDecimal getDetailCurrencyFromClientForDelivery() {
        // These two getters call the monetary data directly without any zero fallback.
        return orderMonetaryData.getDetailCurrencyFromClientForDelivery();
    }

    public BigDecimal getDetailCurrencyFromClientForService() {
        return orderMonetaryData.getDetailCurrencyFromClientForService();
    }

    public BigDecimal getDetailCurrencyToBalance() {
        return orderMonetaryData != null && orderMonetaryData.getDetailCurrencyToBalance() != null
            ? orderMonetaryData.getDetailCurrencyToBalance()
            : BigDecimal.ZERO;
    }

    public BigDecimal getDetailCurrencyToHold() {
        return orderMonetaryData != null && orderMonetaryData.getDetailCurrencyToHold() != null
            ? orderMonetaryData.getDetailCurrencyToHold()
            : BigDecimal.ZERO;
    }

    public List<DetailItem> getDetailItems() {
        // Returns an empty list when ui_components or its order_details gave nothing.
        return detailItems == null ? Collections.emptyList() : detailItems;
    }

    public String getMibetecNote() {
        return mibetecNote;
    }

    public Address getFinishAddress() {
        // The last point in server order; the constructor guarantees there is at least one.
        return addresses.get(addresses.size() - 1);
    }

    public int getFreeWaitingMinutes() {
        // Converts the stored string on each call through JsonUtils.getInt.
        return JsonUtils.getInt(freeWaitingMinutes);
    }

    public List<PaymentDetailRow> getFullPaymentDetails() {
        return fullPaymentDetails == null ? Collections.emptyList() : fullPaymentDetails;
    }

    public String getGivenClientComment() {
        return this.givenClientComment;
    }

    public Integer getGivenClientRating() {
        return this.givenClientRating;
    }

    public String getId() {
        return id;
    }

    public List<OrderInstruction> getInstructions() {
        // Returns the live list, so changes made by a caller are seen by this order.
        return instructions;
    }

    public String getInterceptedOrderId() {
        return interceptedOrderId;
    }

    public String getMatter() {
        return matter;
    }

    public String getMatterNote() {
        return matterNote;
    }

    public int getMaxPaidWaitingMinutes() {
        return maxPaidWaitingMinutes;
    }

    /**
     * Keeps the earliest courier start time among unfinished addresses, despite the variable name;
     * for unfinished starts of 14:00 and 13:00 it returns 13:00. If every address is finished, the
     * result is null.
     */
    @Override
    public DateTime getNextDate() {
        // Среди НЕ выполненных адресов выбираем самую раннюю дату начала
        DateTime maxDate = null;
        for (Address address : addresses) {
            boolean isAfter = maxDate == null || maxDate.isAfter(address.getCourierStartDateTime());
            if (!address.isFinished() && isAfter) {
                maxDate = address.getCourierStartDateTime();
            }
        }
        return maxDate;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getOnDemandCurrencyEarnings() {
        return orderMonetaryData != null && orderMonetaryData.getOnDemandCurrencyEarnings() != null
            ? orderMonetaryData.getOnDemandCurrencyEarnings()
            : BigDecimal.ZERO;
    }

    public BigDecimal getOnDemandPointsEarnings() {
        return orderMonetaryData != null && orderMonetaryData.getOnDemandPointsEarnings()  != null
            ? orderMonetaryData.getOnDemandPointsEarnings()
            : BigDecimal.ZERO;
    }

    public BigDecimal getPaidWaitingTimespanAmountMoney() {
        return paidWaitingTimespanAmountMoney == null ? BigDecimal.ZERO : paidWaitingTimespanAmountMoney;
    }

    public BigDecimal getPaidWaitingTimespanAmountPoints() {
        return paidWaitingTimespanAmountPoints == null ? BigDecimal.ZERO : paidWaitingTimespanAmountPoints;
    }

    public int getPaidWaitingTimespanLengthMinutes() {
        return JsonUtils.getInt(paidWaitingTimespanLengthMinutes);
    }

    public PaymentDetailRow getPaymentDetails() {
        // Returns an empty PaymentDetailRow rather than null when no short payment row was parsed.
        return paymentDetails == null ? new PaymentDetailRow() : paymentDetails;
    }

    public PaymentMethod getPaymentMethod() {
        // Null is mapped to CASH, matching the fallback in PaymentMethod.fromString.
        return paymentMethod == null ? PaymentMethod.CASH : paymentMethod;
    }

    public Points getPointsToBalance() {
        return pointsToBalance;
    }

    /**
     * Concatenates each address's polyline in address order; CollectionsKt.plus builds a new list
     * at each step, starting from an empty LinkedList. The result is empty when every address
     * polyline is empty.
     */
    public List<GeoPoint> getPolylineRoute() {
        Function2<List<GeoPoint>, Address, List<GeoPoint>> mergeWithPolyline = (list, address) -> {
            List<GeoPoint> polylineRoute = address.getPolylineRoute();
            return CollectionsKt.plus(list, polylineRoute);
        };

        final List<GeoPoint> polylineRoute = CollectionsKt.fold(
            addresses,
            new LinkedList<GeoPoint>(),
            mergeWithPolyline
        );

        return polylineRoute;
    }

    public String getPrivateNote() {
        return privateNote;
    }

    public Integer getRating() {
        return rating;
    }

    /**
     * Raw contract id for subclasses; null when the order has no contract.
     */
    protected Long getRawContractId() {
        return contractId;
    }

    /**
     * Without any polyline points, the route falls back to straight lines between address
     * coordinates in address order.
     */
    public List<GeoPoint> getRoute() {
        List<GeoPoint> polylineRoute = getPolylineRoute();
        return polylineRoute.isEmpty()
            ? CollectionsKt.map(addresses, address -> new GeoPoint(address.getLat(), address.getLon()))
            : polylineRoute;
    }

    public Address getStartAddress() {
        // Throws on an empty list, which the constructor never produces.
        return addresses.get(0);
    }

    /**
     * Scans all addresses, finished or not, for the earliest courier start time; a null start time
     * is replaced by the next candidate. If all start times are null, the current device time is
     * returned.
     */
    @Override
    public DateTime getStartDate() {
        // ищем первую дату
        if (addresses.size() == 0) {
            // For an empty list the time comes from ServerClock, while the all-null case below
            // uses the device time.
            return ServerClock.INSTANCE.now();
        }

        DateTime minDate = addresses.get(0).getCourierStartDateTime();
        for (Address address : addresses) {
            DateTime candidateDate = address.getCourierStartDateTime();
            if (minDate == null || minDate.isAfter(candidateDate)) {
                minDate = address.getCourierStartDateTime();
            }
        }
        return minDate == null ? new DateTime() : minDate;
    }

    public Address getStartedAddressOrNull() {
        // First address that is both unfinished and started, or null when there is none.
        return CollectionsKt.firstOrNull(addresses, (address) -> !address.isFinished() && address.isExecutionStarted());
    }

    public BigDecimal getTaking() {
        return orderMonetaryData == null || orderMonetaryData.getTakingAmount() == null ? BigDecimal.ZERO : orderMonetaryData.getTakingAmount();
    }

    public String getTapToGoPaymentInstructionUrl() {
        TapToGoSpec tapToGoSpec = this.getTapToGoSpec();
        return tapToGoSpec == null ? null : tapToGoSpec.getPaymentInstructionUrl();
    }

    public TapToGoSpec getTapToGoSpec() {
        return tapToGoSpec;
    }

    /**
     * Falls back to zero when the monetary data or its total cost is null.
     */
    public BigDecimal getTotalCost() {
        return orderMonetaryData == null || orderMonetaryData.getTotalCost() == null ? BigDecimal.ZERO : orderMonetaryData.getTotalCost();
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public String getTotalWeightLabel() {
        return totalWeightLabel;
    }

    public String getTrimmedDisplayedId() {
        // Prefers the intercepted order id and keeps only its last five characters, so "123456789"
        // shows as "56789" and "1234" stays "1234".
        String id = TextUtils.isEmpty(interceptedOrderId) ? this.id : interceptedOrderId;
        return id.length() > 5 ? id.substring(id.length()  - 5) : id;
    }

    public Type getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasPaidWaitingCompensation() {
        // True when either waiting amount is non-zero; absent amounts count as zero through their
        // getters.
        return (BigDecimalUtilsKt.isNonZero(getPaidWaitingTimespanAmountMoney()) || BigDecimalUtilsKt.isNonZero(getPaidWaitingTimespanAmountPoints()));
    }

    public boolean hasTapToGo() {
        return getTapToGoSpec() != null;
    }

    public boolean isAccepted() {
        return this.accepted;
    }

    public boolean isAddPointAllowed() {
        return this.addPointAllowed;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isAutoOrder() {
        // True for car or gazel orders only; moto orders are not counted.
        return requaresCar || requaresGazel;
    }

    public boolean isBackpaymentCompelete() {
        // A zero backpayment counts as complete regardless of the server flag.
        if (BigDecimalUtilsKt.isZero(orderMonetaryData.getBackpaymentAmount())) {
            return true;
        }

        return backpaymentComplete;
    }

    public boolean isBackpaymentPhotoRequired() {
        return backpaymentPhotoRequired;
    }

    public boolean isBuyout() {
        return buyout;
    }

    public boolean isCarRequared() {
        return requaresCar;
    }

    public boolean isContractOrder() {
        return this.contractId != null;
    }

    public boolean isCourierCodPaymentPhotoComplete() {
        // Complete when no photo is required, or when a photo URL has already been received.
        return !isCourierCodPaymentPhotoRequired || getCourierCodPaymentPhotoUrl() != null;
    }

    public boolean isCourierCodPaymentPhotoRequired() {
        return isCourierCodPaymentPhotoRequired;
    }

    public boolean isCustomerBlockHidden() {
        return isCustomerBlockHidden;
    }

    public boolean isDenied() {
        return denied;
    }

    public boolean isEditable() {
        // Editable if any address is editable; otherwise the answer depends on whether adding a
        // point is allowed.
        for (Address address : addresses) {
            if (address.isEditable()) {
                return true;
            }
        }
        return this.addPointAllowed;
    }

    public boolean isGazelRequired() {
        return requaresGazel;
    }

    public boolean isInterceptMiniOrder() {
        // True whenever the server sent an intercepted_order object.
        return interceptedOrderId != null;
    }

    public boolean isLiftingRequared() {
        return requaresLifting;
    }

    public boolean isMotoboxRequired() {
        return motoboxRequired;
    }

    public boolean isOrderChangesConfirmationRequired() {
        return orderChangesConfirmationRequired;
    }

    public boolean isPaidWaitingHandledAutomatically() {
        return isPaidWaitingHandledAutomatically;
    }

    public boolean isRequaresMoto() {
        return requaresMoto;
    }

    /**
     * Заказ ушел ли в работу или уже завершен?
     */
    public boolean isStartedOrFinished() {
        // AVAILABLE is the only type that gives false.
        return type == Type.ACTIVE || type == Type.COMPLETED;
    }

    public boolean isTakingModeEnabled() {
        return isTakingModeEnabled;
    }

    public boolean isTapToGoPaymentInstructionVisible() {
        TapToGoSpec tapToGoSpec = this.getTapToGoSpec();
        // Visible only when the spec exists, has a URL and has its visibility flag set.
        return tapToGoSpec != null && tapToGoSpec.getPaymentInstructionUrl() != null && tapToGoSpec.isPaymentInstructionVisible();
    }

    public boolean isViewedByCourier() {
        return isViewedByCourier;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setGivenClientComment(String comment) {
        this.givenClientComment = comment;
    }

    public void setGivenClientRating(Integer rating) {
        this.givenClientRating = rating;
    }

    /**
     * Changing the type does not record a new version, even when the new type is ACTIVE.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Copies server polylines only into local addresses whose polyline is empty and whose id also
     * exists in the server order; local addresses that already have a polyline are left as they
     * are.
     */
    public void updatePolylineRoute(Order serverOrder) {
        for (Address address : addresses) {
            Address serverAddress = serverOrder.getAddress(address.getId());
            if (serverAddress != null && address.getPolylineRoute().isEmpty()) {
                address.setPolylineRoute(serverAddress.getPolylineRoute());
            }
        }
    }

    public enum PaymentMethod {
        /**
         * Each constant carries the exact server key it is matched against in fromString.
         */
        CASH("cash"), QIWI("qiwi_split"), ON_ACCOUNT("non_cash"), BANK_CARD("bank_card"), PAYMENT_SYSTEM("payment_system");

        private final String key;

        PaymentMethod(String key) {
            this.key = key;
        }

        /**
         * Matches keys case-insensitively; a null or unknown key returns CASH.
         */
        public static PaymentMethod fromString(String key) {
            for (PaymentMethod e : values()) {
                if (e.key.equalsIgnoreCase(key)) {
                    return e;
                }
            }

            return CASH;
        }
    }

    public enum Type {
        AVAILABLE, ACTIVE, COMPLETED;

        /**
         * Matches constant names case-insensitively, so "active" gives ACTIVE; an unknown value is
         * logged and treated as AVAILABLE.
         */
        public static Type fromValue(String value) {
            for (Type t : values()) {
                if (t.name().equalsIgnoreCase(value)) {
                    return t;
                }
            }

            Logger.log("ParcelRun", "cannot find type for value: " + value);
            return AVAILABLE;
        }

        /**
         * Maps each order type one-to-one to its analytics type; the default branch throws for any
         * constant without a case.
         */
        public OrderEvents.OrderType toAnalyticsType() {
            switch (this) {
                case AVAILABLE:
                    return OrderEvents.OrderType.AVAILABLE;
                case ACTIVE:
                    return OrderEvents.OrderType.ACTIVE;
                case COMPLETED:
                    return OrderEvents.OrderType.COMPLETED;
                default:
                    throw new RuntimeException("Unknown order type: " + this);
            }
        }
    }

    public enum MeetingType {
        NOT_DEFINED, DOOR_TO_DOOR, HOUSE_TO_HOUSE;

        /**
         * Matches constant names case-insensitively; unlike the other lookups here, it returns
         * null for an unknown value instead of a default.
         */
        public static MeetingType fromVal(String val) {
            for (MeetingType type : values()) {
                if (type.toString().equalsIgnoreCase(val)) {
                    return type;
                }
            }

            return null;
        }
    }

}
