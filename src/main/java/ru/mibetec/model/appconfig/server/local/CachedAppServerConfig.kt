package ru.mibetec.model.appconfig.server.local

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Result of loadConfig: the config row plus every child row whose parentId equals its id.
 */
class CachedAppServerConfig {

    @Embedded
    var config: AppServerConfig? = null
    @Relation(parentColumn = "id", entityColumn = "parentId")
    var firstItems: MutableList<CourierInstruction> = ArrayList()
    @Relation(parentColumn = "id", entityColumn = "parentId")
    var secondItems: MutableList<RequestBalanceRule> = ArrayList()
    @Relation(parentColumn = "id", entityColumn = "parentId")
    var thirdItems: MutableList<TopUpBalanceMethod> = ArrayList()
}
