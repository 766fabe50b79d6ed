package com.zenberel.delivery.model.balance.local

import com.zenberel.delivery.model.balance.remote.BalanceTransactionDto
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.shared.contracts.ContractSummary

/**
 * Class to store information about single transaction
 */
class BalanceTransaction(
    /**
     * Local id. Items created from network data get 0.
     */
    val localId: Long,
    /**
     * Id of transaction, received from the server
     */
    val transactionId: Long,
    /**
     * Type of source balance, that was used in network request. Could be null for item from other sources.
     */
    val balanceType: String?,
    /**
     * Id of linked order.
     */
    val orderId: Long?,
    /**
     * Amount of current operation.
     */
    val amount: BigDecimal,
    /**
     * Is amount calculated in points or in money?
     */
    val isPoints: Boolean,
    /**
     * Description to display in list
     */
    val description: String,
    /**
     * The date, when operation was made.
     */
    val createdDate: DateTime,
    /**
     * Summary information about contract.
     */
    val associatedContractSummary: ContractSummary?
) {
    /**
     * Use this constructor, if creating item from network request
     */
    constructor(
        balance: Balance?,
        dto: BalanceTransactionDto,
        contract: ContractSummary?
    ) : this (
        localId = 0L,
        transactionId = dto.id!!,
        balanceType = balance?.type,
        orderId = dto.orderId,
        amount = BigDecimal(dto.amount!!),
        isPoints = dto.currency == "PNT",
        description = dto.description ?: "",
        createdDate = DateTime.parse(dto.createdDate!!),
        associatedContractSummary = contract
    )
}
