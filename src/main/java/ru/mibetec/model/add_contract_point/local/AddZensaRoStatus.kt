/*
 * Value holder carrying only the isTooEarlyCheckin flag, compared by value.
 */
package ru.mibetec.model.add_contract_point.local

data class AddZensaRoStatus(val isTooEarlyCheckin: Boolean)
