/*
 * Parsed validate-edit-order reply: general warning strings, per-point field warnings, and order
 * payment values that EditOrderChanges converts to BigDecimal.
 */
package ru.mibetec.model.edit_order.network

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.ApiResponse

class ValidateEditOrderResponse : ApiResponse() {
	@SerializedName("warnings")
	val warnings: List<String>? = null
	@SerializedName("parameter_warnings")
	val parameterWarnings: ParameterWarningsDto? = null
	@SerializedName("order")
	val order: EditOrderChangesDto? = null
}
