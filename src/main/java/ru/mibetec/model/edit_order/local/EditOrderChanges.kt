/*
 * Holds the new order total and points after editing, built from the network DTO.
 */
package ru.mibetec.model.edit_order.local

import java.math.BigDecimal
import ru.mibetec.model.edit_order.network.EditOrderChangesDto

data class EditOrderChanges(
	/**
	 * Новая общая сумма заказа
	 */
	val paymentTotal: BigDecimal,
	/**
	 * Новые баллы заказа
	 */
	val paymentPoints: BigDecimal,
)

{
	/**
	 * Null strings become zero; non-numeric text makes toBigDecimal throw NumberFormatException.
	 */
	constructor(dto: EditOrderChangesDto) : this(
		paymentTotal = dto.paymentTotal?.toBigDecimal() ?: BigDecimal.ZERO,
		paymentPoints = dto.paymentPoints?.toBigDecimal() ?: BigDecimal.ZERO
	)
}
