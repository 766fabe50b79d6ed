/*
 * Common supertype so sections and instructions can share one list ordered by sortOrder.
 */
package com.zenberel.delivery.model.help.local

interface HelpItem {
    val sortOrder: Int
}
