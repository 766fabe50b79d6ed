/*
 * Carries the profile response as an ErrorHolder subclass whose attribute list Gson fills from the
 * "intercom_courier" key.
 */
package com.zenberel.delivery.model.intercom2

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class IntercomProfileDto : ErrorHolder() {
    @SerializedName("intercom_courier")
    var intercomCourier: List<IntercomAttributeDto>? = null
        /**
         * Gson sets the field by reflection, so the private setter does not block parsing.
         */
        private set
}
