/*
 * Returns a Joda Duration of the same length with any negative sign dropped.
 */
package com.zenberel.utils

import org.joda.time.Duration

fun Duration.abs(): Duration {
    return Duration(Math.abs(millis))
}
