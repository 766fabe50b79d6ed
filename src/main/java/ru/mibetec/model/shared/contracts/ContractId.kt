/*
 * Gives a contract id its own type over a plain Long.
 */
package ru.mibetec.model.shared.contracts

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
inline class ContractId(val value: Long)
