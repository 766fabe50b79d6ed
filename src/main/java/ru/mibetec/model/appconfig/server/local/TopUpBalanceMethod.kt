/*
 * Room entity for one balance top-up method keyed by provider name, built from a server transfer
 * object.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.serverconfig.TopUpBalanceMethodDto
import java.math.BigDecimal

@Entity
data class TopUpBalanceMethod(
        @PrimaryKey
        val providerName: String,
        val parentId: Long,
        val defaultAmount: BigDecimal?,
        val minimalAmount: BigDecimal?
) {
    /**
     * providerName must be non-null; absent amounts stay null rather than defaulting to zero.
     */
    @Ignore
    constructor(parentId: Long, dto: TopUpBalanceMethodDto) : this(
            dto.providerName!!,
            parentId,
            dto.defaultAmount?.toBigDecimal(),
            dto.minAmount?.toBigDecimal()
    )
}
