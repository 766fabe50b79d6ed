/*
 * Response body for ClientSideConfigApi: "client_side_config" stays an untyped Gson JsonElement
 * tree, and is null when the key is absent.
 */
package app.clientconfig

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import ru.mibetec.base.model.network.response.ErrorHolder

class ClientSideConfigResponse : ErrorHolder() {

    @SerializedName("client_side_config")
    val clientSideConfig: JsonElement? = null
}
