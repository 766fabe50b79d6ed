package stubs.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the one table of its API
 * methods. Each method name maps to one handler, separately for the legacy API (<base>/api/<name>)
 * and the Retrofit API (<base>/api/courier/2.22/<name>). A part adds its methods with one line
 * each in fill().
 */
public final class MethodTable {

    /**
     * Legacy methods: ApiClient/HttpRequest (Consts.Methods) and Retrofit ApiType.LEGACY_1_x.
     */
    private final Map<String, Handler> legacy = new HashMap<>();

    /**
     * Retrofit ApiType.NEW_2_x methods.
     */
    private final Map<String, Handler> v2 = new HashMap<>();

    MethodTable() {
        fill(this);
    }

    private static void fill(MethodTable t) {
        // Start-up and sign-in
        t.v2("send-verification-sms", StartMethods::sendVerificationSms);
        t.v2("login", StartMethods::login);
        t.v2("courier-profile", StartMethods::courierProfile);
        t.legacy("quickreg", StartMethods::quickRegistration);
        t.v2("config", StartMethods::config);
        t.v2("client-side-config", StartMethods::clientSideConfig);
        t.v2("translations", StartMethods::translations);
        t.v2("regions", StartMethods::regions);
        t.v2("set-region", StartMethods::setRegion);
        t.v2("update-device-info", StartMethods::updateDeviceInfo);
        t.v2("set-application-permissions", StartMethods::setApplicationPermissions);
        t.v2("set-installation-data", StartMethods::setInstallationData);
        t.legacy("captcha-url", StartMethods::captchaUrl);

        // Orders lists
        t.legacy("orders-enable", OrdersListMethods::availableOrders);
        t.legacy("orders-active", OrdersListMethods::activeOrders);
        t.legacy("orders-finished", OrdersListMethods::completedOrders);
        t.legacy("orders-accepted", OrdersListMethods::acceptedOrders);
        t.v2("heatmap-hexagons", OrdersListMethods::heatmapHexagons);
        t.v2("nice-routes-config", OrdersListMethods::niceRoutesConfig);
        t.v2("courier-order-filters", OrdersListMethods::orderFilters);
        t.v2("set-courier-order-filters", OrdersListMethods::setOrderFilters);
        t.v2("log-order-view", OrdersListMethods::logOrderView);
        t.v2("log-available-orders-archived", OrdersListMethods::logArchivedOrders);
        t.legacy("mark-active-orders-viewed", OrdersListMethods::markActiveOrdersViewed);
        t.v2("set-courier-is-working", OrdersListMethods::setCourierIsWorking);

        // Order batches and timeslot booking
        t.v2("order-batch", BatchMethods::orderBatch);
        t.v2("available-order-batches", BatchMethods::availableBatches);
        t.v2("active-order-batches", BatchMethods::activeBatches);
        t.v2("take-order-batch", BatchMethods::takeOrderBatch);
        t.v2("log-order-batch-view", BatchMethods::logOrderBatchView);
        t.v2("order-batch-abandon-reasons", BatchMethods::abandonReasons);
        t.v2("abandon-order-batch", BatchMethods::abandonOrderBatch);
        t.v2("book-time-slots", BatchMethods::bookTimeSlots);

        // Timeslots
        t.legacy("time-slots", TimeslotMethods::timeSlots);
        t.v2("time-slot", TimeslotMethods::timeSlot);
        t.v2("time-slot-geo-keypoints", TimeslotMethods::geoKeypoints);
        t.legacy("subway-stations", TimeslotMethods::subwayStations);
        t.legacy("mark-time-slots-viewed", TimeslotMethods::markTimeSlotsViewed);
        t.legacy("mark-time-slot-list-viewed", TimeslotMethods::markTimeSlotListViewed);

        // The courier's contract (route), manual assignment and contract points
        t.v2("contract", ContractMethods::contract);
        t.v2("abandon-contract", ContractMethods::abandonContract);
        t.v2("arrive-to-contract-start-point", ContractMethods::arriveToStartPoint);
        t.v2("add-manual-assign-order-to-contract", ContractMethods::addManualAssignOrder);
        t.v2("validate-add-contract-point", ContractMethods::validateAddContractPoint);
        t.v2("add-contract-point", ContractMethods::addContractPoint);

        // Registration form helpers
        t.v2("banks", RegistrationMethods::banks);
        t.v2("bank-requisites", RegistrationMethods::bankRequisites);
        t.v2("validate-bank-account", RegistrationMethods::validateBankAccount);
        t.v2("validate-apply-referral-promo-code", RegistrationMethods::validatePromoCode);
        t.v2("apply-referral-promo-code", RegistrationMethods::applyPromoCode);

        // Profile
        t.v2("vehicle-types", ProfileMethods::vehicleTypes);
        t.legacy("profile-info", StartMethods::courierProfile);
        t.legacy("profile-change-info", ProfileMethods::profileChangeInfo);
        t.legacy("upload-requisite-file", ProfileMethods::uploadRequisiteFile);
        t.legacy("add-vehicle", ProfileMethods::addVehicle);
        t.legacy("edit-vehicle", ProfileMethods::editVehicle);
        t.v2("government-subsidies", ProfileMethods::governmentSubsidies);
        t.v2("edit-government-subsidies", ProfileMethods::editGovernmentSubsidies);
        t.legacy("enum-recommendation-types", ProfileMethods::recommendationTypes);

        // Profile money and status: withdrawal, bank card, self-employment, quarantine document
        t.legacy("withdraw-money", ProfileMoneyMethods::withdrawMoney);
        t.legacy("request-bank-card-binding", ProfileMoneyMethods::requestBankCardBinding);
        t.v2("disable-bank-card", ProfileMoneyMethods::disableBankCard);
        t.v2("confirm-self-employed-registration", ProfileMoneyMethods::confirmSelfEmployedRegistration);
        t.v2("confirm-self-employed-permissions-approvement", ProfileMoneyMethods::confirmSelfEmployedPermissions);
        t.v2("cancel-self-employed-request", ProfileMoneyMethods::cancelSelfEmployedRequest);
        t.v2("download-covid-document", ProfileMoneyMethods::downloadCovidDocument);

        // Location tracking
        t.v2("courier-activity-config", LocationMethods::courierActivityConfig);
        t.v2("set-courier-activity", LocationMethods::setCourierActivity);

        // Order execution
        t.legacy("orders", OrderExecutionMethods::orders);
        t.legacy("add-order-bid", OrderExecutionMethods::addOrderBid);
        t.legacy("cancel-order-bid", OrderExecutionMethods::cancelOrderBid);
        t.legacy("start-point-execution", OrderExecutionMethods::startPointExecution);
        t.legacy("set-point-arrival", OrderExecutionMethods::setPointArrival);
        t.legacy("checkin-code", OrderExecutionMethods::checkinCode);
        t.legacy("checkin-qr-code", OrderExecutionMethods::checkinCode);
        t.legacy("checkin-place-photo", OrderExecutionMethods::checkinPicture);
        t.legacy("checkin-signature", OrderExecutionMethods::checkinPicture);
        t.legacy("backpayment", OrderExecutionMethods::backpayment);
        t.legacy("upload-cod-payment-photo", OrderExecutionMethods::uploadCodPaymentPhoto);

        // Cash on delivery by card or payment link
        t.legacy("choose-cod-payment-type", CodPaymentMethods::chooseCodPaymentType);
        t.v2("cod-payment-status", CodPaymentMethods::codPaymentStatus);
        t.v2("send-cod-payment-link", CodPaymentMethods::sendCodPaymentLink);
        t.v2("save-ibox-access-code", CodPaymentMethods::saveIboxAccessCode);

        // Around the order: failed delivery, editing, abandoning, rating, calls, popups, addresses
        t.v2("checkin-issues", OrderExtrasMethods::checkinIssues);
        t.v2("commit-checkin-failed-delivery", OrderExtrasMethods::commitCheckinFailedDelivery);
        t.v2("validate-edit-order", OrderExtrasMethods::validateEditOrder);
        t.v2("edit-order", OrderExtrasMethods::editOrder);
        t.v2("order-abandon-reasons", OrderExtrasMethods::orderAbandonReasons);
        t.v2("request-order-abandon", OrderExtrasMethods::requestOrderAbandon);
        t.v2("abandon-order", OrderExtrasMethods::abandonOrder);
        t.v2("rate-client", OrderExtrasMethods::rateClient);
        t.v2("add-courier-call", OrderExtrasMethods::addCourierCall);
        t.legacy("open-suitable-order-popup", OrderExtrasMethods::openSuitableOrderPopup);
        t.legacy("take-suitable-order", OrderExtrasMethods::takeSuitableOrder);
        t.legacy("reject-suitable-order", OrderExtrasMethods::rejectSuitableOrder);
        t.v2("mark-on-demand-push-received", OrderExtrasMethods::markOnDemandPushReceived);
        t.v2("accept-on-demand-offer", OrderExtrasMethods::acceptOnDemandOffer);
        t.v2("reject-on-demand-offer", OrderExtrasMethods::rejectOnDemandOffer);
        t.v2("geocode", OrderExtrasMethods::geocode);
        t.v2("reverse-geocode", OrderExtrasMethods::reverseGeocode);
        t.v2("geo-suggestions", OrderExtrasMethods::geoSuggestions);

        // Balances, transactions and top-up
        t.v2("balance-transactions", BalanceMethods::balanceTransactions);
        t.legacy("order-transactions", BalanceMethods::orderTransactions);
        t.v2("top-up-balance-payment-page", BalanceMethods::topUpBalancePaymentPage);

        // Messages, support and help
        t.legacy("notifications", MessagesMethods::notifications);
        t.legacy("set-last-read-message-id", MessagesMethods::setLastReadMessage);
        t.legacy("set-last-read-chat-message", MessagesMethods::setLastReadChatMessage);
        t.legacy("chat-messages", MessagesMethods::chatMessages);
        t.legacy("send-chat-message", MessagesMethods::sendChatMessage);
        t.legacy("rate-chat", MessagesMethods::rateChat);
        t.v2("message-topics", MessagesMethods::messageTopics);
        t.v2("report-topics", MessagesMethods::reportTopics);
        t.legacy("message-send", MessagesMethods::messageSend);
        t.legacy("report", MessagesMethods::report);
        t.v2("help-instructions", MessagesMethods::helpInstructions);
        t.legacy("onboarding-popup", MessagesMethods::onboardingPopup);
        t.v2("mark-onboarding-popup-viewed", MessagesMethods::markOnboardingPopupViewed);
        t.v2("save-onboarding-video-watching-statistic", MessagesMethods::saveOnboardingVideoStatistic);
        t.v2("announces", MessagesMethods::announces);
        t.v2("set-last-read-announcement", MessagesMethods::setLastReadAnnouncement);
        t.v2("intercom-courier-profile", MessagesMethods::intercomCourierProfile);
    }

    public void legacy(String method, Handler handler) {
        put(legacy, method, handler);
    }

    public void v2(String method, Handler handler) {
        put(v2, method, handler);
    }

    private static void put(Map<String, Handler> table, String method, Handler handler) {
        if (table.put(method, handler) != null) {
            throw new IllegalStateException("Method registered twice: " + method);
        }
    }

    /**
     * Null when the API has no such method.
     */
    Handler find(Call.Api api, String method) {
        return (api == Call.Api.LEGACY ? legacy : v2).get(method);
    }
}
