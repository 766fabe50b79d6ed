/*
 * Holds a selected bank id plus an optional account number and holder name as one form field. It
 * writes them into a RegistrationRequestBuilder, reads them back from it and checks them for
 * completeness. The two isXxxUsed flags, fixed at construction, switch the number and the holder
 * name in or out of all three operations, while bankId always takes part.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class BankDetailsField(
    isRequired: Boolean,
    var bankId: Int? = null,
    val isBankAccountNumberUsed: Boolean = true,
    var bankAccountNumber: String? = null,
    val isBankAccountHolderNameUsed: Boolean = true,
    var bankAccountHolderName: String? = null,
    val maxLength: Int = 15
) : RegistrationField(isRequired) {
    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // The bank id is sent as a decimal string, or as null when no bank is selected.
        requestBuilder.addParam(RegistrationParam.BANK_ID, bankId?.let { "$it" })
        if (isBankAccountNumberUsed) {
            requestBuilder.addParam(RegistrationParam.BANK_ACCOUNT_NUMBER, bankAccountNumber)
        }
        if (isBankAccountHolderNameUsed) {
            requestBuilder.addParam(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, bankAccountHolderName)
        }
    }

    override fun validate(): ValidationError? {
        // Because && binds tighter than ||, the check fails in three cases: bankId is null, the
        // number is null or empty while in use, or the holder name is null or empty while in use.
        // A field that is not required always passes.
        if (isRequired && (bankId == null ||
                    bankAccountNumber.isNullOrEmpty() && isBankAccountNumberUsed ||
                    bankAccountHolderName.isNullOrEmpty() && isBankAccountHolderNameUsed)
        ) {
            return ValidationError.REQUIRED_FIELD_EMPTY
        }
        return null
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // bankId is overwritten even when the param is absent, which sets it to null. A
        // non-numeric string makes toInt throw NumberFormatException.
        bankId = (requestBuilder.getParam(RegistrationParam.BANK_ID) as? String)?.toInt()
        if (isBankAccountNumberUsed) {
            bankAccountNumber = requestBuilder.getParam(RegistrationParam.BANK_ACCOUNT_NUMBER) as? String
        }
        if (isBankAccountHolderNameUsed) {
            bankAccountHolderName = requestBuilder.getParam(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME) as? String
        }
    }
}
