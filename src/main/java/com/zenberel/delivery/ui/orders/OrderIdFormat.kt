/*
 * Formats an order's trimmed displayed id as title text, exposed to Java under the
 * OrderTitleFormatter class name.
 */
@file:JvmName("OrderTitleFormatter")

package com.zenberel.delivery.ui.orders

import app.core.BaseApplication
import br.delivery.R
import ru.mibetec.model.order.local.Order

fun Order.orderIdText(): String {
    // Intercept mini-orders get their own format string, while shortOrderIdText always uses the
    // plain short format.
    val formatId = if (isInterceptMiniOrder()) R.string.order_id_format_intercept_short else R.string.order_id_format_short
    return BaseApplication.appContext.getString(formatId, trimmedDisplayedId)
}

fun Order.shortOrderIdText(): String {
    return BaseApplication.appContext.getString(R.string.order_id_format_short, trimmedDisplayedId)
}
