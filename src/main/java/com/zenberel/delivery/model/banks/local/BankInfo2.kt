/*
 * Local bank record built from a BankDto, keeping its id, local name and courier withdrawal fee.
 */
package com.zenberel.delivery.model.banks.local

import com.zenberel.delivery.model.bank.remote.BankDto
import java.math.BigDecimal

class BankInfo2(
    val id: Int,
    val localName: String,
    val courierWithdrawalFee: BigDecimal
) {
    /**
     * Throws if dto.id is null; a missing name becomes empty and a missing fee becomes zero.
     */
    constructor(dto: BankDto) : this(
        id = dto.id!!,
        localName = dto.localName ?: "",
        courierWithdrawalFee = dto.courierWithdrawalFee?.let{BigDecimal(it)} ?: BigDecimal.ZERO
    )

}
