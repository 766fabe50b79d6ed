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

        // Registration form helpers
        t.v2("banks", RegistrationMethods::banks);
        t.v2("bank-requisites", RegistrationMethods::bankRequisites);
        t.v2("validate-bank-account", RegistrationMethods::validateBankAccount);
        t.v2("validate-apply-referral-promo-code", RegistrationMethods::validatePromoCode);

        // Balances, transactions and top-up
        t.v2("balance-transactions", BalanceMethods::balanceTransactions);
        t.legacy("order-transactions", BalanceMethods::orderTransactions);
        t.v2("top-up-balance-payment-page", BalanceMethods::topUpBalancePaymentPage);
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
