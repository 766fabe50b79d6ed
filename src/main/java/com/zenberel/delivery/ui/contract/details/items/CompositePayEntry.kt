/*
 * One detailed pay row: its colour, title and formatted amount.
 */
package com.zenberel.delivery.ui.contract.details.items

data class CompositePayEntry(
    val color: Int,
    val title: String,
    val amountString: String
)
