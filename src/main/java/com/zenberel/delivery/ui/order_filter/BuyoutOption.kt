/*
 * Value pair for one buyout preset: an amount and its display title.
 */
package com.zenberel.delivery.ui.order_filter

import java.math.BigDecimal

data class BuyoutOption(val amount: BigDecimal, val title: CharSequence)
