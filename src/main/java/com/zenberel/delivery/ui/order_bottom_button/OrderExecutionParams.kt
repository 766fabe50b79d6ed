package com.zenberel.delivery.ui.order_bottom_button

import java.math.BigDecimal
import ru.mibetec.model.order.local.Order

/**
 * Контейнер с параметрами заказа, необходимыми для его выполнения
 */
data class OrderExecutionParams(
        val orderId: String,
        val addressesList: List<AddressExecutionParams>,
        val orderHasChanges: Boolean,
        val canRejectChanges: Boolean,
        val orderHasMyBid: Boolean,

        val type: Order.Type,

        val isBackpaymentRequired: Boolean,
        val backpaymentDetails: String?,
        val backpaymentAmount: BigDecimal?,

        val isCodPhotoRequired: Boolean,

        val orderCodPayment: BigDecimal?,
        val isTakingModeEnabled: Boolean,
        val isContractOrder: Boolean
)
