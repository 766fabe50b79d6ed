package ru.mibetec.model.appconfig.server.local

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Result of loadConfig: the config row plus every child row whose configId equals its id.
 */
class CachedAppServerConfig {

    @Embedded
    var config: AppServerConfig? = null
    @Relation(parentColumn = "id", entityColumn = "configId")
    var firstItems: MutableList<CourierInstruction> = ArrayList()
    @Relation(parentColumn = "id", entityColumn = "configId")
    var secondItems: MutableList<RequestBalanceRule> = ArrayList()
    @Relation(parentColumn = "id", entityColumn = "configId")
    var thirdItems: MutableList<TopUpBalanceMethod> = ArrayList()
}
