package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;

/**
 * Stand-in for the couriers' backend (the real server can't be had): balance transactions and the
 * balance top-up. Shapes follow the app's BalanceTransactionsApi/OrderTransactionsApi
 * (BalanceTransactionsResponse/BalanceTransactionDto, ContractDto) and TopUpBalanceApi
 * (PaymentPageResponse/PaymentPageDto); transactions are the seed's "balance_transactions". A payment page is a page
 * of this server, &lt;base&gt;/payment/&lt;id&gt;; its "Pay" button goes to the success URL,
 * &lt;base&gt;/payment/&lt;id&gt;/paid, which adds the amount to the courier's balance_total.
 */
final class BalanceMethods {

    private BalanceMethods() {
    }

    // ---- balance-transactions?type&limit (2.x, GET): BalanceTransactionsResponse {list, contracts}

    static Reply balanceTransactions(Call call) {
        JsonObject courier = call.courier();
        String type = call.require("type");
        JsonObject data = transactions(call, courier, "balance_type", type, call.param("limit"));
        JsonArray contracts = new JsonArray();
        for (JsonElement contract : call.state.list("contracts")) {
            JsonElement owner = contract.getAsJsonObject().get("courier_id");
            if (owner != null && owner.getAsInt() == courier.get("courier_id").getAsInt()) {
                contracts.add(contract.deepCopy());
            }
        }
        data.add("contracts", contracts);
        return Reply.ok(data);
    }

    // ---- order-transactions?order_id&count (legacy, GET): BalanceTransactionsResponse {list, contract}

    static Reply orderTransactions(Call call) {
        JsonObject courier = call.courier();
        String orderId = call.require("order_id");
        JsonObject data = transactions(call, courier, "order_id", orderId, call.param("count"));
        JsonArray list = data.getAsJsonArray("list");
        // An order belongs to one contract: the first transaction that names one gives it
        for (JsonElement transaction : list) {
            JsonElement contractId = transaction.getAsJsonObject().get("contract_id");
            if (contractId != null && !contractId.isJsonNull()) {
                JsonObject contract = call.state.find("contracts", "time_slot_contract_id", contractId.getAsString());
                if (contract != null) {
                    data.add("contract", contract.deepCopy());
                }
                break;
            }
        }
        return Reply.ok(data);
    }

    /**
     * The courier's transactions whose key has that value, newest first, at most max of them.
     */
    private static JsonObject transactions(Call call, JsonObject courier, String key, String value, String max) {
        int limit = max == null || max.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(max);
        JsonArray list = new JsonArray();
        JsonArray all = call.state.list("balance_transactions");
        for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
            JsonObject transaction = all.get(i).getAsJsonObject();
            JsonElement field = transaction.get(key);
            if (transaction.get("courier_id").getAsInt() == courier.get("courier_id").getAsInt()
                && field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                list.add(transaction.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- top-up-balance-payment-page (2.x, POST form {amount?}): PaymentPageResponse

    /**
     * Without an amount the page pays off the debt (a negative balance_total); with no debt the
     * reply carries no page.
     */
    static Reply topUpBalancePaymentPage(Call call) {
        JsonObject courier = call.courier();
        String amountParam = call.param("amount");
        BigDecimal amount;
        if (amountParam == null || amountParam.isEmpty()) {
            BigDecimal balance = new BigDecimal(totalBalance(courier).get("amount").getAsString());
            if (balance.signum() >= 0) {
                return Reply.ok(new JsonObject());
            }
            amount = balance.negate();
        } else {
            try {
                amount = new BigDecimal(amountParam);
            } catch (NumberFormatException e) {
                return Reply.parameterError("amount", "invalid_value");
            }
            if (amount.signum() <= 0) {
                return Reply.parameterError("amount", "invalid_value");
            }
        }
        int id = call.state.nextId("top_up_payments", "id");
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("courier_id", courier.get("courier_id").getAsInt());
        payment.addProperty("amount", amount.toPlainString());
        payment.addProperty("paid", false);
        call.state.list("top_up_payments").add(payment);

        String page = call.baseUrl + "/payment/" + id;
        JsonObject dto = new JsonObject();
        dto.addProperty("type", "card");
        dto.addProperty("payment_url", page);
        dto.addProperty("callback_url", page + "/callback");
        dto.addProperty("success_url", page + "/paid");
        dto.addProperty("fail_url", page + "/failed");
        JsonObject data = new JsonObject();
        data.add("payment_page", dto);
        return Reply.ok(data);
    }

    // ---- <base>/payment/<id>[/paid|/failed|/callback]: the payment provider's pages

    static Reply paymentPage(Call call, String rest) {
        String html = "text/html; charset=utf-8";
        String[] parts = rest.split("/", 2);
        JsonObject payment = call.state.find("top_up_payments", "id", parts[0]);
        if (payment == null) {
            return Reply.raw(404, html, "<html><body>Unknown payment</body></html>");
        }
        String step = parts.length > 1 ? parts[1] : "";
        if (step.equals("paid") || step.equals("callback")) {
            if (!payment.get("paid").getAsBoolean()) {
                payment.addProperty("paid", true);
                JsonObject courier = call.state.courierById(payment.get("courier_id").getAsInt());
                JsonObject balance = totalBalance(courier);
                BigDecimal sum = new BigDecimal(balance.get("amount").getAsString())
                    .add(new BigDecimal(payment.get("amount").getAsString()));
                balance.addProperty("amount", sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                JsonObject transaction = new JsonObject();
                transaction.addProperty("transaction_id", call.state.nextId("balance_transactions", "transaction_id"));
                transaction.addProperty("courier_id", courier.get("courier_id").getAsInt());
                transaction.addProperty("balance_type", "balance_total");
                transaction.addProperty("amount", payment.get("amount").getAsString());
                transaction.addProperty("currency", balance.has("currency") ? balance.get("currency").getAsString() : null);
                transaction.addProperty("comment", "Top-up");
                transaction.addProperty("ctime", call.state.now());
                call.state.list("balance_transactions").add(transaction);
            }
            return Reply.raw(200, html, "<html><body><p id=\"paid\">Paid</p></body></html>");
        }
        if (step.equals("failed")) {
            return Reply.raw(200, html, "<html><body><p id=\"failed\">Payment failed</p></body></html>");
        }
        return Reply.raw(200, html, "<html><body><p>" + payment.get("amount").getAsString() + "</p>"
            + "<form method=\"get\" action=\"/payment/" + parts[0] + "/paid\">"
            + "<button id=\"pay\" type=\"submit\">Pay</button></form></body></html>");
    }

    private static JsonObject totalBalance(JsonObject courier) {
        for (JsonElement element : courier.getAsJsonArray("balances")) {
            if ("balance_total".equals(element.getAsJsonObject().get("type").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("type", "balance_total");
        balance.addProperty("amount", "0.00");
        courier.getAsJsonArray("balances").add(balance);
        return balance;
    }
}
