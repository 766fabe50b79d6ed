/*
 * Room entity for one request-balancing rule, exposing probability, baseUrl and a regex compiled
 * from the path mask through the CountryConfig interface.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.serverconfig.RequestBalanceRuleDto
import java.util.regex.Pattern
import ru.mibetec.base.model.network.country.CountryConfig
import ru.mibetec.base.utils.JsonUtils

@Entity
data class RequestBalanceRule(
        @PrimaryKey(autoGenerate = true) val id: Long,
        val parentId: Long,
        val pathMask: String,
        val probability: Double,
        val baseUrl: String
) : CountryConfig {

    override val ratio: Double get() = probability

    override val label: String get() = baseUrl

    // Glob mask: "**" spans path segments, "*" stays within one segment
    @Ignore
    override val pattern: Pattern = when {
        pathMask.contains("**") -> Pattern.compile(pathMask.split("**").joinToString(".*") { it.replace("*", "[^/]*") })
        pathMask.contains("*") -> Pattern.compile(pathMask.replace("*", "[^/]*"))
        else -> Pattern.compile(pathMask)
    }

    /**
     * Passes id 0 so Room assigns the key on insert; pathMask and baseUrl must be non-null in the
     * transfer object.
     */
    @Ignore
    constructor(parentId: Long, dto: RequestBalanceRuleDto) : this(
            0L,
            parentId,
            dto.pathMask!!,
            JsonUtils.getDouble(dto.probability),
            dto.baseUrl!!
    )
}
