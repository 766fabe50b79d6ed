/*
 * Gives access to the distance formatter in use.
 */
package app.format.distance

import ru.mibetec.base.formatter.distance.local.DistanceFormatter

interface DistanceFormatProvider {
    val formatter: DistanceFormatter
}
