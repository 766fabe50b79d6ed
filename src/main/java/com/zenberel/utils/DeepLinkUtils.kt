/*
 * Intent extensions that recognise links whose first path segment is "courier-app-links" and
 * expose the segments after it.
 */
package com.zenberel.utils

import android.content.Intent

fun Intent.isCourierAppLink(): Boolean {
    return data != null && data!!.pathSegments.size > 0 && data!!.pathSegments[0] == "courier-app-links"
}

fun Intent.getLinkPathSegments(): List<String> {
    return when {
        isCourierAppLink() -> data!!.pathSegments!!.let {
            // For example, /courier-app-links/orders/42 gives ["orders", "42"], so getLinkPath
            // returns "42".
            if (it.size == 1) emptyList() else it.subList(1, it.size)
        }
        else -> emptyList()
    }
}

fun Intent.getLinkPath(): String {
    return getLinkPathSegments().lastOrNull() ?: ""
}
