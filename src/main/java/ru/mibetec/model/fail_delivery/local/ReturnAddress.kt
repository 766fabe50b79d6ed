/*
 * Holds a return address and its time window, any part of which may be null.
 */
package ru.mibetec.model.fail_delivery.local

import org.joda.time.DateTime

data class ReturnAddress(
  val address: String?,
  val startTime: DateTime?,
  val endTime: DateTime?
)
