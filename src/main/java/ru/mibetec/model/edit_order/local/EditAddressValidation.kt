/*
 * Holds one address draft's validation result as lists of error codes for each editable field.
 */
package ru.mibetec.model.edit_order.local

class EditAddressValidation(
	/**
	 * Ид редактируемого адреса
	 */
	val addressDraftId: String,

	val dateStartErrors: List<Error>,
	val dateEndErrors: List<Error>,
	val nameErrors: List<Error>,
	val contactPhoneErrors: List<Error>
) {

	enum class Error {
		UNKNOWN_ERROR,
		REQUIRED,
		EARLIER_THAN_PREVIOUS_POINT,
		START_AFTER_END,
		MIN_DATE,
		INVALID_REGION,
		ADDRESS_NOT_FOUND,
		INVALID_PHONE
	}

	/**
	 * Computed once at construction; later changes to the passed lists do not update it.
	 */
	val valid: Boolean = dateStartErrors.isEmpty() && dateEndErrors.isEmpty() && nameErrors.isEmpty() && contactPhoneErrors.isEmpty()
}
