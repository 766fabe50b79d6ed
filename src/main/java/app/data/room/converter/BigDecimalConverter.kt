/*
 * Converts BigDecimal values to and from their plain string form, passing null through unchanged
 * both ways.
 */
package app.data.room.converter

import java.math.BigDecimal

class BigDecimalConverter {
  fun parseBigDecimal(value: String?):BigDecimal? {
    // A string that is not a valid decimal makes the BigDecimal constructor throw
    // NumberFormatException.
    return if(value == null) null else BigDecimal(value)
  }

  fun formatBigDecimal(bigDecimal: BigDecimal?): String? {
    return bigDecimal?.toString()
  }
}
