/*
 * Order helpers for looking up an address sequence and wrapping the contract id.
 */
@file:JvmName("OrderExtensionsKt")

package ru.mibetec.model.order.local

import ru.mibetec.model.shared.contracts.ContractId

/**
 * Returns -1 when no address matches the id.
 */
fun Order.getAddressSequence(addressId: String): Int = getAddress(addressId)?.sequence ?: -1

fun Order.getOrderContract(): ContractId? = rawContractId?.let { ContractId(it) }
