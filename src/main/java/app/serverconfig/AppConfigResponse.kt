/*
 * Response body for AppConfigApi: the "config" object is decoded into an AppServerConfigDto, and
 * is null when the key is absent.
 */
package app.serverconfig

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class AppConfigResponse : ErrorHolder() {

    @SerializedName("config")
    val config: AppServerConfigDto? = null
}
