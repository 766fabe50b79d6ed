/*
 * Reads a bank name and account number from JSON and yields null when either key is missing or its
 * value is blank.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.getStringOrNull

data class VacsPaymentData(
    val vacsBankName: String, val vacsAccountNumber: String
) {

    companion object {
        fun parse(json: JSONObject): VacsPaymentData? {
            val accountNumber = json.getStringOrNull("vacs_account_id") ?: return null
            val bankName = json.getStringOrNull("vacs_bank_name") ?: return null
            return if (accountNumber.isBlank() || bankName.isBlank()) {
                null
            } else {
                // The account is read first from the JSON but passed second to the constructor.
                VacsPaymentData(bankName, accountNumber)
            }
        }
    }
}
