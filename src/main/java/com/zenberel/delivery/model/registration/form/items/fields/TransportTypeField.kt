/*
 * Required field holding a numeric transport type code, stored in the request as a String and
 * parsed back when read. onFieldChanged runs on each assignment, and validate never reports an
 * error.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.Delegates

class TransportTypeField(
    onFieldChanged: () -> Unit = {},
) : RegistrationField(true) {

    var transportTypeCode: Int? by Delegates.observable<Int?>(null) { _, _, _ ->
        onFieldChanged()
    }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // A null code writes no TRANSPORT_TYPE param at all.
        if (transportTypeCode != null) {
            requestBuilder.addParam(RegistrationParam.TRANSPORT_TYPE, transportTypeCode?.toString())
        }
    }

    override fun validate(): ValidationError? {
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // "3" reads back as 3, while a missing param or a non-numeric String such as "car" gives
        // null. In either case the assignment fires onFieldChanged.
        transportTypeCode = (requestBuilder.getParam(RegistrationParam.TRANSPORT_TYPE) as? String)?.toIntOrNull()
    }

}
