package ru.mibetec.base.utils

import br.delivery.R.string as PointsPluralIds
import ru.mibetec.base.model.network.Consts

/**
 * Возвращает строковый ресурс ошибки для отображения в интерфейсе или [defaultResId] для прочих ошибок.
 */
fun Consts.Errors?.messageResId(defaultResId: Int): Int {
    // A null receiver and any unlisted error both fall through to defaultResId, so callers always
    // get a resource id to show.
    return when(this) {
        // A new Errors constant shows only the default text until it gets its own branch here,
        // because the else branch absorbs it silently.
        Consts.Errors.INVALID_ID_CARD_FRONT_PHOTO -> PointsPluralIds.invalidIdCardFrontPhoto
        Consts.Errors.INVALID_PROMO_CODE -> PointsPluralIds.invalidPromoCode
        Consts.Errors.INVALID_PAYSYS_ID -> PointsPluralIds.invalidPaysysId
        Consts.Errors.COURIER_IS_BANNED -> PointsPluralIds.courierIsBanned
        Consts.Errors.INVALID_EMAIL -> PointsPluralIds.invalidEmail
        Consts.Errors.EMAIL_DUPLICATE -> PointsPluralIds.emailDuplicate
        Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER -> PointsPluralIds.invalidBankAccountNumber
        Consts.Errors.PAYSYS_INVALID -> PointsPluralIds.paysysInvalid
        Consts.Errors.OGRN_INVALID -> PointsPluralIds.ogrnInvalid
        Consts.Errors.INVALID_IFSC_NUMBER -> PointsPluralIds.invalidIfscNumber
        // PAN, passport and ID card errors share the generic invalidDocumentNumber message instead
        // of document-specific text.
        Consts.Errors.INVALID_PAN_NUMBER -> PointsPluralIds.invalidDocumentNumber
        Consts.Errors.INVALID_PHONE -> PointsPluralIds.invalidPhone
        Consts.Errors.INCORRECT_RFC -> PointsPluralIds.incorrectRfc
        Consts.Errors.INCORRECT_CIF_PHOTO -> PointsPluralIds.incorrectCifPhoto
        Consts.Errors.INCORRECT_CLABE_NUMBER -> PointsPluralIds.incorrectClabeNumber
        Consts.Errors.INCORRECT_BANK_NAME -> PointsPluralIds.incorrectBankName
        Consts.Errors.INCORRECT_DRIVING_LICENSE_NUMBER -> PointsPluralIds.incorrectDrivingLicenseNumber
        Consts.Errors.INVALID_IBAN_NUMBER -> PointsPluralIds.invalidIbanNumber
        Consts.Errors.INVALID_CNPJ_NUMBER -> PointsPluralIds.invalidCnpjNumber
        Consts.Errors.INVALID_CPF_NUMBER -> PointsPluralIds.invalidCpfNumber
        Consts.Errors.INVALID_INN -> PointsPluralIds.invalidInn
        Consts.Errors.INVALID_SNILS -> PointsPluralIds.invalidSnils
        Consts.Errors.PASSPORT_ALREADY_EXISTS -> PointsPluralIds.passportAlreadyExists
        Consts.Errors.PASSPORT_INVALID -> PointsPluralIds.invalidDocumentNumber
        Consts.Errors.INVALID_ID_CARD -> PointsPluralIds.invalidDocumentNumber
        Consts.Errors.INVALID_TIN -> PointsPluralIds.invalidTin

        // Для Мексики
        Consts.Errors.MX_INCORRECT_CURP -> PointsPluralIds.incorrectCurp
        Consts.Errors.MX_INCORRECT_VOTER_PHOTO_FACE -> PointsPluralIds.incorrectVoterPhotoFace
        Consts.Errors.INVALID_CIF_PDF -> PointsPluralIds.invalidCifPdf
        Consts.Errors.INVALID_MOTHER_LAST_NAME -> PointsPluralIds.invalidMotherLastName
        Consts.Errors.INVALID_RESIDENTIAL_ADDRESS -> PointsPluralIds.invalidResidentialAddress
        Consts.Errors.RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT -> PointsPluralIds.residentialAddressTooShort

        // This branch is not country-specific, unlike the Mexican group above it.
        Consts.Errors.VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES -> PointsPluralIds.vehiclePlateDoesntMatchVehicles

        else -> defaultResId
    }
}
