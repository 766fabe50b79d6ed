package app.clientconfig

import io.reactivex.t
import retrofit2.y.f_2

interface ClientSideConfigApi {

    /**
     * Relative path, so Retrofit resolves it against the configured base URL.
     */
    @f_2("client-side-config")
    fun queryConfig(): t<ClientSideConfigResponse>
}
