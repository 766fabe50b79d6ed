package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the profile's money and
 * status methods. Shapes follow the app's BankCardBindingPageDto, ResponseContainer/ApiResponse,
 * WithdrawalView's legacy answer and QuarantineApi's streamed document.
 */
final class ProfileMoneyMethods {

    private ProfileMoneyMethods() {
    }

    // ---- withdraw-money (legacy POST amount): Consts.Errors 172 incorrect, 174 more than available

    static Reply withdrawMoney(Call call) {
        JsonObject courier = call.courier();
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amount"));
        } catch (RuntimeException e) {
            return Reply.legacyError(172, "incorrect_amount");
        }
        synchronized (call.state) {
            JsonObject balance = balance(courier);
            BigDecimal available = new BigDecimal(balance.get("amount").getAsString());
            if (amount.signum() <= 0) {
                return Reply.legacyError(172, "incorrect_amount");
            }
            if (amount.compareTo(available) > 0) {
                return Reply.legacyError(174, "incorrect_amount_more_than_available");
            }
            balance.addProperty("amount", available.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        return Reply.ok();
    }

    private static JsonObject balance(JsonObject courier) {
        for (JsonElement element : courier.getAsJsonArray("balances")) {
            if ("balance_total".equals(element.getAsJsonObject().get("type").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new Reply.Refusal(Reply.legacyError(172, "no balance"));
    }

    // ---- request-bank-card-binding (legacy POST) and its pages <base>/bank-card/<id>[/bound|/failed]

    /**
     * A binding of the courier, whose page binds a card when its form is sent.
     */
    static Reply requestBankCardBinding(Call call) {
        JsonObject courier = call.courier();
        int id;
        synchronized (call.state) {
            id = call.state.nextId("bank_card_bindings", "id");
            JsonObject binding = new JsonObject();
            binding.addProperty("id", id);
            binding.addProperty("courier_id", courier.get("courier_id").getAsInt());
            call.state.list("bank_card_bindings").add(binding);
        }
        String page = call.baseUrl + "/bank-card/" + id;
        JsonObject data = new JsonObject();
        data.addProperty("binding_form_url", page);
        data.addProperty("binding_redirect_success_url", page + "/bound");
        data.addProperty("binding_redirect_fail_url", page + "/failed");
        return Reply.ok(data);
    }

    static Reply bankCardPage(Call call, String rest) {
        String html = "text/html; charset=utf-8";
        String[] parts = rest.split("/", 2);
        JsonObject binding = call.state.find("bank_card_bindings", "id", parts[0]);
        if (binding == null) {
            return Reply.raw(404, html, "<html><body>Unknown binding</body></html>");
        }
        String step = parts.length > 1 ? parts[1] : "";
        if (step.equals("bound")) {
            JsonObject courier = call.state.courierById(binding.get("courier_id").getAsInt());
            JsonArray cards = new JsonArray();
            cards.add("411111******1111");
            courier.add("masked_bank_card_numbers", cards);
            return Reply.raw(200, html, "<html><body><p id=\"bound\">Card bound</p></body></html>");
        }
        if (step.equals("failed")) {
            return Reply.raw(200, html, "<html><body><p id=\"failed\">Binding failed</p></body></html>");
        }
        return Reply.raw(200, html, "<html><body><form method=\"get\" action=\"/bank-card/" + parts[0] + "/bound\">"
            + "<button id=\"bind\" type=\"submit\">Bind</button></form></body></html>");
    }

    // ---- disable-bank-card (2.x POST): the courier's cards are removed

    static Reply disableBankCard(Call call) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            if (!courier.has("masked_bank_card_numbers") || courier.getAsJsonArray("masked_bank_card_numbers").size() == 0) {
                return Reply.error("no_bank_card");
            }
            courier.add("masked_bank_card_numbers", new JsonArray());
        }
        return Reply.ok();
    }

    // ---- self-employment (2.x POST): the courier's last_self_employed_request_status moves on

    static Reply confirmSelfEmployedRegistration(Call call) {
        return moveSelfEmployedStatus(call, "pending", "active", "canceled", "pending_not_registered");
    }

    static Reply confirmSelfEmployedPermissions(Call call) {
        return moveSelfEmployedStatus(call, "completed", "pending_permissions_approvement");
    }

    static Reply cancelSelfEmployedRequest(Call call) {
        return moveSelfEmployedStatus(call, "canceled", "active", "pending", "pending_permissions_approvement", "completed");
    }

    private static Reply moveSelfEmployedStatus(Call call, String to, String... from) {
        JsonObject courier = call.courier();
        synchronized (call.state) {
            String status = courier.get("last_self_employed_request_status").getAsString();
            for (String allowed : from) {
                if (allowed.equals(status)) {
                    courier.addProperty("last_self_employed_request_status", to);
                    return Reply.ok();
                }
            }
        }
        return Reply.error("invalid_self_employed_status");
    }

    // ---- download-covid-document (2.x GET code): a PDF of the courier's document of that code

    static Reply downloadCovidDocument(Call call) {
        JsonObject courier = call.courier();
        String code = call.param("code");
        JsonObject covid = courier.has("covid_data") && courier.get("covid_data").isJsonObject()
            ? courier.getAsJsonObject("covid_data") : new JsonObject();
        for (JsonElement element : covid.has("documents") ? covid.getAsJsonArray("documents") : new JsonArray()) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("code").getAsString().equals(code)) {
                String text = "%PDF-1.4\n% " + document.get("title").getAsString() + " of courier "
                    + courier.get("courier_id").getAsInt() + "\n%%EOF\n";
                return Reply.raw(200, "application/pdf", text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.parameterError("code", "not_found");
    }
}
