/*
 * Wraps one or more BookingError values in an unchecked exception, built either from given errors
 * or from a server ApiException whose parameter codes are mapped onto enum entries; both secondary
 * constructors yield a non-empty list.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.mibetec.base.model.network.error.ApiException

class BookingException(
    val errors: List<BookingError>
): RuntimeException() {

    constructor(error: BookingError, vararg errors: BookingError): this(
        errors = mutableListOf(error, *errors)
    )

    constructor(apiException: ApiException?) : this(
        errors = parseErrors(apiException)
    )

    companion object {

        private fun parseErrors(apiException: ApiException?): List<BookingError> {
            // A missing exception, error or parameter codes all collapse to a single
            // UNKNOWN_ERROR.
            val codes = apiException?.error?.parameterCodes ?: return listOf(BookingError.UNKNOWN_ERROR)
            val errors = mutableListOf<BookingError>()

            // Expects time_slot_ids to hold an array of arrays of strings; each string is matched
            // to an enum name ignoring case, while unmatched or non-primitive entries are dropped
            // and repeats are kept.
            if (codes is JsonObject && codes.has("time_slot_ids")) {
                val timeSlotIds = codes.getAsJsonArray("time_slot_ids")
                for (i in 0 until timeSlotIds.size()) {
                    val ids = timeSlotIds[i] as JsonArray
                    for (j in 0 until ids.size()) {
                        if (ids[j].isJsonPrimitive) {
                            val bookingError = ids[j].asString

                            val error = BookingError.values().firstOrNull {
                                it.name.equals(bookingError, ignoreCase = true)
                            }
                            if (error != null) {
                                errors.add(error)
                            }
                        }
                    }
                }
            }

            // Falls back to UNKNOWN_ERROR when nothing matched, so the parsed list is never empty.
            if (errors.isEmpty()) {
                errors.add(BookingError.UNKNOWN_ERROR)
            }

            return errors
        }
    }
}
