/*
 * Maps server error codes from Consts.Errors to string resource ids shown to the user. A null
 * receiver, or any code not listed, falls back to the defaultResId the caller passes. Some codes
 * share one message: INVALID_PAN_NUMBER, PASSPORT_INVALID and INVALID_ID_CARD all give
 * invalidDocumentNumber.
 */
package ru.mibetec.base.utils

import br.delivery.R.string as StringIds
import ru.mibetec.base.model.network.Consts

/**
 * Возвращает строковый ресурс ошибки для отображения в интерфейсе или [defaultResId] для прочих ошибок.
 */
fun Consts.Errors?.messageResId(defaultResId: Int): Int {
    // The receiver is nullable, so null matches no branch and reaches else. Callers therefore need
    // no null check of their own. A new error code with no branch here shows the default message,
    // not a specific one.
    return when(this) {
        Consts.Errors.INVALID_ID_CARD_FRONT_PHOTO -> StringIds.invalidIdCardFrontPhoto
        Consts.Errors.INVALID_PROMO_CODE -> StringIds.invalidPromoCode
        Consts.Errors.INVALID_PAYSYS_ID -> StringIds.invalidPaysysId
        Consts.Errors.COURIER_IS_BANNED -> StringIds.courierIsBanned
        Consts.Errors.INVALID_EMAIL -> StringIds.invalidEmail
        Consts.Errors.EMAIL_DUPLICATE -> StringIds.emailDuplicate
        Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER -> StringIds.invalidBankAccountNumber
        Consts.Errors.PAYSYS_INVALID -> StringIds.paysysInvalid
        Consts.Errors.OGRN_INVALID -> StringIds.ogrnInvalid
        Consts.Errors.INVALID_IFSC_NUMBER -> StringIds.invalidIfscNumber
        // The PAN number error reuses the generic document-number message, not a message of its
        // own.
        Consts.Errors.INVALID_PAN_NUMBER -> StringIds.invalidDocumentNumber
        Consts.Errors.INVALID_PHONE -> StringIds.invalidPhone
        Consts.Errors.INCORRECT_RFC -> StringIds.incorrectRfc
        Consts.Errors.INCORRECT_CIF_PHOTO -> StringIds.incorrectCifPhoto
        Consts.Errors.INCORRECT_CLABE_NUMBER -> StringIds.incorrectClabeNumber
        Consts.Errors.INCORRECT_BANK_NAME -> StringIds.incorrectBankName
        Consts.Errors.INCORRECT_DRIVING_LICENSE_NUMBER -> StringIds.incorrectDrivingLicenseNumber
        Consts.Errors.INVALID_IBAN_NUMBER -> StringIds.invalidIbanNumber
        Consts.Errors.INVALID_CNPJ_NUMBER -> StringIds.invalidCnpjNumber
        Consts.Errors.INVALID_CPF_NUMBER -> StringIds.invalidCpfNumber
        Consts.Errors.INVALID_INN -> StringIds.invalidInn
        Consts.Errors.INVALID_SNILS -> StringIds.invalidSnils
        Consts.Errors.PASSPORT_ALREADY_EXISTS -> StringIds.passportAlreadyExists
        // An invalid passport shows the same generic message as the PAN and ID card errors.
        Consts.Errors.PASSPORT_INVALID -> StringIds.invalidDocumentNumber
        Consts.Errors.INVALID_ID_CARD -> StringIds.invalidDocumentNumber
        Consts.Errors.INVALID_TIN -> StringIds.invalidTin

        // Для Мексики
        Consts.Errors.MX_INCORRECT_CURP -> StringIds.incorrectCurp
        // This error concerns the voter photo, not a document number, so it keeps its own
        // resource.
        Consts.Errors.MX_INCORRECT_VOTER_PHOTO_FACE -> StringIds.incorrectVoterPhotoFace
        Consts.Errors.INVALID_CIF_PDF -> StringIds.invalidCifPdf
        Consts.Errors.INVALID_MOTHER_LAST_NAME -> StringIds.invalidMotherLastName
        Consts.Errors.INVALID_RESIDENTIAL_ADDRESS -> StringIds.invalidResidentialAddress
        // A too-short address gets its own message, separate from the general invalid-address
        // message above.
        Consts.Errors.RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT -> StringIds.residentialAddressTooShort

        // Raised when the plate number does not match the courier's vehicles, with its own
        // message.
        Consts.Errors.VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES -> StringIds.vehiclePlateDoesntMatchVehicles

        else -> defaultResId
    }
}
