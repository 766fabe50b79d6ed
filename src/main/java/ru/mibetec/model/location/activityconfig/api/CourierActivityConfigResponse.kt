package ru.mibetec.model.location.activityconfig.api

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class CourierActivityConfigResponse : ErrorHolder() {

    /**
     * Null keys of the config come through as nulls of the DTO, which fall back to the defaults.
     */
    @SerializedName("courier_activity_config")
    val dto: CourierActivityConfigDto = CourierActivityConfigDto(null, null, null, null, null)
}
