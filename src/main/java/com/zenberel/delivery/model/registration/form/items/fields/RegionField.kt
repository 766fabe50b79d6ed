/*
 * Holds a required region and sends its id to the request builder. When reading back, it turns the
 * stored id into a region through the lookup function passed to the constructor.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.model.region.local.Region

class RegionField(
        region: Region?,
        private val getRegionById: (Int) -> Region?
) : RegistrationField(isRequired = true) {

    var region: Region? = region

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // With no region, region?.id.toString() turns the null into the string "null", and that
        // text is what gets added.
        requestBuilder.addParam(RegistrationParam.REGION_ID, region?.id.toString())
    }

    override fun validate(): ValidationError? {
        if (region == null) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A missing or non-numeric id leaves the current region unchanged. A numeric id whose
        // lookup returns null clears the region.
        requestBuilder.getParam(RegistrationParam.REGION_ID)?.let {
            it.toString().toIntOrNull()
        }?.also {
            region = getRegionById(it)
        }
    }

}
