package ru.mibetec.model.courier.local.models

import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getIntOrNull

/**
 * Статистика по реферальным ссылкам.
 */
class ReferralStatistics(
    /**
     * Общее количество зарегистрированных курьеров, переходивших по ссылке.
     */
    val registeredCouriersCount: Int,
    /**
     * Количество курьеров с выполненной заявкой, переходивших по ссылке.
     */
    val completedOrdersCouriersCount: Int,
    /**
     * Количество курьеров с пятью выполненными заявками, переходивших по ссылке.
     */
    val completedFiveOrdersCouriersCount: Int
) {

    /**
     * Each missing count falls back to 0, so an empty object yields all zeros.
     */
    @Throws(JSONException::class)
    constructor(obj: JSONObject) : this(
        obj.getIntOrNull("referral_link_registered_couriers_count") ?: 0,
        obj.getIntOrNull("referral_link_with_completed_orders_couriers_count") ?: 0,
        obj.getIntOrNull("referral_link_with_five_completed_orders_couriers_count") ?: 0
    )
}
