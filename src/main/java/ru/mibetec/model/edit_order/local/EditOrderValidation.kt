/*
 * Groups per-address results; valid ignores changes and is true for an empty list.
 */
package ru.mibetec.model.edit_order.local

class EditOrderValidation(
	val orderId: String,
	val addressesValidations: List<EditAddressValidation>,
	val changes: EditOrderChanges?
) {
	val valid: Boolean = addressesValidations.all { it.valid }
}
