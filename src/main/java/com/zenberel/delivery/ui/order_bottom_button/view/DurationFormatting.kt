/*
 * Formats a Joda Duration as text through the shared DateFormatter instance.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter

fun Duration.format(): String {
    return DateFormatter.instance.formatDuration(this)
}
