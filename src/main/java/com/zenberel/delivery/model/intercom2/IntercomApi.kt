package com.zenberel.delivery.model.intercom2

import io.reactivex.t
import retrofit2.y.f_2

interface IntercomApi {

    /**
     * Response carries Intercom attributes as key/value pairs under intercom_courier.
     */
    @f_2("intercom-courier-profile")
    fun queryAttributes(): t<IntercomProfileDto>
}
