/*
 * Response of the edit-order submit call, adding nothing to ApiResponse.
 */
package ru.mibetec.model.edit_order.network

import ru.mibetec.base.model.network.ApiResponse

class EditOrderResponse : ApiResponse()
