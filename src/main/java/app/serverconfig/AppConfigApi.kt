package app.serverconfig

import io.reactivex.t
import retrofit2.y.f_2

interface AppConfigApi {

    /**
     * Relative path, resolved against the Retrofit base URL like client-side-config.
     */
    @f_2("config")
    fun queryConfig(): t<AppConfigResponse>
}
