package com.zenberel.delivery.model.cod

import com.zenberel.delivery.model.cod.payment.ChooseCodPaymentResponse.PaymentInfo
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.model.order.local.CodPaymentType
import java.io.Serializable

sealed class CodPayment : Serializable {
    /**
     * `CodPayment` для оплаты наличными.
     */
    object Cash : CodPayment()

    /**
     * `CodPayment` для оплаты картой.
     *
     * @param id Идентификатор платежа.
     * @param data JSON-данные платежа.
     */
    class Card(
        val id: Int,
        val data: JSONObject,
        val orderId: String,
        val addressId: String
    ) : CodPayment()

    /**
     * `CodPayment` для оплаты по ссылке.
     *
     * @param id Идентификатор платежа.
     * @param link Ссылка.
     */
    class Link(
        val id: Int,
        val link: String
    ) : CodPayment()

    /**
     * Null payment info means Cash; the order and address ids are kept only on Card.
     */
    companion object {
        /**
         * Создает `CodPayment` по данным выбранного метода оплаты.
         *
         * @param info Данные по выбранному методу оплаты, если `null` -- `CodPayment.Cash`.
         * @param oid Идентификатор заказа.
         * @param aid Идентификатор адреса.
         */
        @Throws(JSONException::class)
        fun create(info: PaymentInfo?, oid: String, aid: String): CodPayment =
            if (info == null) Cash
            else when (info.paymentType) {
                // IBOX needs paymentData: null throws NullPointerException and malformed JSON
                // throws JSONException. Every other type becomes Link and needs paymentLink,
                // otherwise IllegalArgumentException.
                CodPaymentType.IBOX -> Card(info.id, JSONObject(info.paymentData!!), oid, aid)
                else -> Link(info.id, requireNotNull(info.paymentLink) { "field 'link' can't be null for ${info.paymentType}" })
            }
    }
}
