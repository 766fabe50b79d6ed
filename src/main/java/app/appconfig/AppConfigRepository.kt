/*
 * Contract for reading the server-side and client-side app configuration, either as ready values
 * or as network resources that can be observed.
 */
package app.appconfig

import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig

interface AppConfigRepository {
    val serverConfig: AppServerConfig
    val serverConfigResource: NetworkResource<AppServerConfig>
    val clientConfig: AppConfig
    val clientConfigResource: NetworkResource<AppConfig>
}
