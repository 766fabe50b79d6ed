package ru.mibetec.model.edit_order.local

import java.util.Date
import java.util.UUID
import ru.mibetec.model.order.local.Address

data class EditAddressDraft(
	/**
	 * Ид редактируемого адреса или любое генерируемое значение для добавляемых адресов
	 */
	val addressDraftId: String = UUID.randomUUID().toString(),
	/**
	 * Целевой адрес. Если null, значит адрес появился в процессе редактирования заказа.
	 */
	val address: Address? = null,

	var isTimeModified: Boolean = false,
	var dateStart: Date? = null,
	var dateEnd: Date? = null,
	var isNameModified: Boolean = false,
	var name: String? = null,
	var isContactPhoneModified: Boolean = false,
	var contactPhone: String? = null
) {
	/**
	 * Fixed at construction, because address is a val.
	 */
	val isAddressMissing: Boolean = address == null
	/**
	 * New addresses with no Address are always time- and name-editable.
	 */
	val isTimeEditable: Boolean = address?.isTimeEditable ?: true
	val isNameEditable: Boolean = address?.isNameEditable ?: true

	val isAddressAbsent = isAddressMissing

	fun isChanged(): Boolean {
		// A new address counts as changed even when no field was edited.
		return isAddressMissing || isTimeModified || isNameModified || isContactPhoneModified
	}

	/**
	 * Reuses the existing address id so the draft maps back to it.
	 */
	constructor(address: Address) : this(addressDraftId = address.id, address = address)
}
