package com.zenberel.delivery.model.subsidies2

import io.reactivex.t
import retrofit2.y.a
import retrofit2.y.f_2
import retrofit2.y.o
import ru.mibetec.base.model.network.ApiResponse

/**
 * Both paths are relative, so they resolve against the base URL of whichever Retrofit instance
 * builds this interface.
 */
interface GovernmentSubsidyApi {
    @f_2("government-subsidies")
    fun queryGovernmentSubsidies(): t<GovernmentSubsidiesResponse>

    /**
     * The reply is a plain ApiResponse, so it carries no updated subsidy list to read back.
     */
    @o("edit-government-subsidies")
    fun submitGovernmentSubsidies(@a subsidies: ToggleGovernmentSubsidiesRequest): t<ApiResponse>
}
