/*
 * Names the fields a check-in issue may allow. find matches case-insensitively and returns null
 * for null or unknown input.
 */
package ru.mibetec.model.fail_delivery.local

enum class ReturnAddressAllowedField {
  RETURN_ADDRESS, RETURN_START_DATETIME, RETURN_FINISH_DATETIME, COLLECTION_AMOUNT;

  companion object {
    fun find(value: String?): ReturnAddressAllowedField? =
        values().find { it.name.equals(value, ignoreCase = true) }

  }
}
