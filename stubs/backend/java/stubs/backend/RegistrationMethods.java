package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the helpers of the
 * registration form, asked before the courier has a session. Shapes follow the app's BankApi
 * (BanksResponse/BankDto, BankRequisitesResponse, ValidateBankAccountRequest/Response) and
 * PromoCodeApi (PromoCodeRequest, PromoCodeResponse); the data is the seed's "banks",
 * "bank_requisites" and "promo_codes".
 */
final class RegistrationMethods {

    private RegistrationMethods() {
    }

    // ---- banks (2.x, GET): BanksResponse

    static Reply banks(Call call) {
        JsonObject data = new JsonObject();
        data.add("banks", call.state.list("banks").deepCopy());
        return Reply.ok(data);
    }

    // ---- bank-requisites?code=<BIC> (2.x, GET): BankRequisitesResponse

    static Reply bankRequisites(Call call) {
        String code = call.require("code");
        JsonObject bank = call.state.find("bank_requisites", "code", code);
        if (bank == null) {
            return Reply.parameterError("code", "invalid_value");
        }
        JsonObject data = new JsonObject();
        data.add("bank_requisites", bank.deepCopy());
        return Reply.ok(data);
    }

    // ---- validate-bank-account (2.x, POST {bic, account}): ValidateBankAccountResponse

    /**
     * A Russian account number (20 digits) checked against the bank's BIC with the control key:
     * the last three digits of the BIC and the account, weighted 7, 1, 3 in turn, must sum (each
     * product taken mod 10) to a multiple of 10.
     */
    static Reply validateBankAccount(Call call) {
        String bic = call.require("bic");
        // the app sends the account as its field shows it, with the mask's separators
        String account = call.require("account").replaceAll("\\D", "");
        JsonObject data = new JsonObject();
        data.addProperty("valid", isValidAccount(bic, account));
        return Reply.ok(data);
    }

    static boolean isValidAccount(String bic, String account) {
        if (!bic.matches("\\d{9}") || !account.matches("\\d{20}")) {
            return false;
        }
        String digits = bic.substring(6) + account;
        int[] weights = {7, 1, 3};
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * weights[i % 3] % 10;
        }
        return sum % 10 == 0;
    }

    // ---- validate-apply-referral-promo-code (2.x, POST {referral_promo_code}): PromoCodeResponse

    static Reply validatePromoCode(Call call) {
        String code = call.require("referral_promo_code").trim();
        if (code.length() < 3) {
            return Reply.parameterError("referral_promo_code", "min_length");
        }
        for (JsonElement known : call.state.list("promo_codes")) {
            if (known.getAsString().equalsIgnoreCase(code)) {
                JsonObject data = new JsonObject();
                data.add("warnings", new JsonArray());
                return Reply.ok(data);
            }
        }
        // the code the app's promo fields read as an unknown code (ApiParameterErrorCode.INVALID_PROMO_CODE)
        return Reply.parameterError("referral_promo_code", "invalid_promo_code");
    }

    // ---- apply-referral-promo-code (2.x POST {referral_promo_code}): the profile's promo code tab

    /**
     * A known code (the state's "promo_codes") is applied once to the session's courier and kept
     * on it as "applied_referral_promo_code"; an unknown code is refused as validation refuses it,
     * and a second code answers invalid_promo_code_already_used (the codes the promo code tab reads).
     */
    static Reply applyPromoCode(Call call) {
        JsonObject courier = call.courier();
        String code = call.require("referral_promo_code").trim();
        synchronized (call.state) {
            if (courier.has("applied_referral_promo_code") && !courier.get("applied_referral_promo_code").isJsonNull()) {
                return Reply.parameterError("referral_promo_code", "invalid_promo_code_already_used");
            }
            for (JsonElement known : call.state.list("promo_codes")) {
                if (known.getAsString().equalsIgnoreCase(code)) {
                    courier.addProperty("applied_referral_promo_code", known.getAsString());
                    return Reply.ok(new JsonObject());
                }
            }
        }
        return Reply.parameterError("referral_promo_code", "invalid_promo_code");
    }
}
