package ru.mibetec.model.edit_order.network

import com.google.gson.annotations.SerializedName

/**
 * Amounts arrive as strings; EditOrderChanges parses them to BigDecimal, with null becoming zero.
 */
data class EditOrderChangesDto(
	/**
	 * New total order payment amount
	 */
	@SerializedName("courier_payment_amount") val paymentTotal: String? = null,
	/**
	 * New total order payment points
	 */
	@SerializedName("courier_payment_points") val paymentPoints: String? = null
)
