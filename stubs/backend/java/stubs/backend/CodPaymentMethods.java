package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Stand-in for the couriers' backend (the real server can't be had): cash-on-delivery paid by
 * card or by a payment link (CodPaymentController, DelayedCheckInPresenter). Shapes follow the
 * app's ChooseCodPaymentResponse, CodPaymentStatusResponse, ShareCodPaymentLinkRequest and
 * SaveTapToGoAccessCodeRequest.
 *
 * State: choosing a non-cash type at a point of the courier's own order opens a payment
 * ("cod_payments", status "pending") for the order's payment_amount; its page
 * <base>/cod-payment/<id>/paid marks it "complete", as the client's payment by link or the payment
 * app's charge would. Cash opens none. A completed payment, or cash, checks the point in as a
 * check-in does (the last point completes the order): the app only reloads the order then
 * (OrderDetailsActivity.onCheckInFinished, CardCheckInPresenter.keepStatus, dismissActions).
 */
final class CodPaymentMethods {

    private static final int ORDER_NOT_FOUND = 129;

    private CodPaymentMethods() {
    }

    // ---- choose-cod-payment-type (legacy, form): cod_payment_type, order_id, point_id, ...

    static Reply chooseCodPaymentType(Call call) {
        JsonObject courier = call.courier();
        String type = call.require("cod_payment_type");
        JsonObject order = call.state.find("orders", "order_id", call.require("order_id"));
        if (order == null || !courier.get("courier_id").equals(order.get("courier_id"))) {
            return Reply.legacyError(ORDER_NOT_FOUND, "Order not found");
        }
        JsonObject data = new JsonObject();
        if ("cash".equals(type)) {
            checkIn(call, order, call.param("point_id"));
            data.add("cod_non_cash_payment", JsonNull.INSTANCE);
            return Reply.ok(data);
        }
        int id = call.state.nextId("cod_payments", "id");
        String amount = order.has("payment_amount") ? order.get("payment_amount").getAsString() : "0";
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("order_id", order.get("order_id").getAsString());
        payment.addProperty("point_id", call.param("point_id"));
        payment.addProperty("status", "pending");
        call.state.list("cod_payments").add(payment);

        JsonObject info = new JsonObject();
        info.addProperty("cod_non_cash_payment_id", id);
        info.addProperty("payment_type", type);
        if ("ibox".equals(type)) {
            JsonObject cardData = new JsonObject();
            cardData.addProperty("Amount", amount);
            cardData.addProperty("Description", "Order " + order.get("order_id").getAsString());
            info.addProperty("payment_data", cardData.toString());
        } else {
            info.addProperty("payment_link", call.baseUrl + "/cod-payment/" + id);
        }
        data.add("cod_non_cash_payment", info);
        return Reply.ok(data);
    }

    // ---- cod-payment-status (v2): ?cod_payment_id=

    static Reply codPaymentStatus(Call call) {
        call.courier();
        JsonObject payment = call.state.find("cod_payments", "id", call.require("cod_payment_id"));
        if (payment == null) {
            return Reply.parameterError("cod_payment_id", "invalid_value");
        }
        JsonObject data = new JsonObject();
        data.add("status", payment.get("status"));
        data.add("error_message", JsonNull.INSTANCE);
        return Reply.ok(data);
    }

    // ---- send-cod-payment-link (v2, JSON): cod_payment_id, phone

    static Reply sendCodPaymentLink(Call call) {
        call.courier();
        JsonObject payment = call.state.find("cod_payments", "id", call.require("cod_payment_id"));
        if (payment == null) {
            return Reply.parameterError("cod_payment_id", "invalid_value");
        }
        String phone = call.param("phone");
        if (phone != null && !State.normalizePhone(phone).matches("\\d{10,15}")) {
            return Reply.parameterError("phone", "invalid_phone");
        }
        payment.addProperty("link_sent_to", phone);
        return Reply.ok();
    }

    // ---- save-ibox-access-code (v2, JSON): access_code, login

    static Reply saveIboxAccessCode(Call call) {
        JsonObject courier = call.courier();
        courier.addProperty("ibox_access_code", call.require("access_code"));
        return Reply.ok();
    }

    /**
     * <base>/cod-payment/<id>[/paid]: the payment link's page; "paid" completes the payment.
     */
    static Reply paymentPage(Call call, String rest) {
        String html = "text/html; charset=utf-8";
        String[] parts = rest.split("/", 2);
        JsonObject payment = call.state.find("cod_payments", "id", parts[0]);
        if (payment == null) {
            return Reply.raw(404, html, "<html><body>Unknown payment</body></html>");
        }
        if (parts.length > 1 && parts[1].equals("paid")) {
            payment.addProperty("status", "complete");
            checkIn(call, call.state.find("orders", "order_id", payment.get("order_id").getAsString()), payment.get("point_id").getAsString());
        }
        return Reply.raw(200, html, "<html><body>Payment " + payment.get("status").getAsString() + "</body></html>");
    }

    /**
     * Finishes the order's point as a check-in does.
     */
    private static void checkIn(Call call, JsonObject order, String pointId) {
        synchronized (call.state) {
            for (JsonElement point : order.getAsJsonArray("points")) {
                if (point.getAsJsonObject().get("point_id").getAsString().equals(pointId)) {
                    OrderExecutionMethods.finishPoint(call, order.get("order_id").getAsString(), point.getAsJsonObject());
                }
            }
        }
    }
}
