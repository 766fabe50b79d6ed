package com.zenberel.delivery.model.legacyuser.api

import io.reactivex.Single
import retrofit2.y.f_2
import retrofit2.y.i_2
import retrofit2.y.t
import ru.mibetec.model.courier.local.models.CourierWithRelations

interface LegacyUserApi {

    /**
     * Both the session and the device id are required and non-null.
     */
    @f_2("courier-profile")
    fun loadLegacyUser(@i_2("X-DV-Session") session: String,
                       @t("unique_device_id") deviceId: String): Single<CourierWithRelations>
}
