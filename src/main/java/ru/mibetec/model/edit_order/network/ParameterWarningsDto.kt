/*
 * Wraps per-point field warnings, one EditOrderFieldErrorsDto per entry under points.
 */
package ru.mibetec.model.edit_order.network

import com.google.gson.annotations.SerializedName

class ParameterWarningsDto {
	@SerializedName("points")
	val points: List<EditOrderFieldErrorsDto>? = null
}
