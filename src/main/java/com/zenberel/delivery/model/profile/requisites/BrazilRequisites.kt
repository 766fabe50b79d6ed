package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Brazilian profile requisites. The photo keys are the courier photo keys (Photo.Type), so an
 * uploaded photo shows up under the same requisite.
 */
@Suppress("UNUSED")
object BrazilRequisites {
    /**
     * Individual taxpayer number: 11 digits shown as 000.000.000-00.
     */
    val cpf =
        TextRequisite(
            id = "cpf",
            hintStringId = R.string.profile_cpf_hint,
            flags = InputType.TYPE_CLASS_PHONE,
            hint = "000.000.000-00"
        )

    /**
     * Company taxpayer number: 14 digits shown as 00.000.000/0000-00.
     */
    val cnpj =
        TextRequisite(
            id = "cnpj",
            hintStringId = R.string.profile_cnpj_hint,
            flags = InputType.TYPE_CLASS_PHONE,
            hint = "00.000.000/0000-00"
        )

    val address =
        TextRequisite(
            id = "residential_address",
            hintStringId = R.string.profile_address_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        )

    /**
     * A utility bill or another proof of the residential address.
     */
    val addressProof =
        PhotoRequisite(
            id = "residential_address_photo",
            hintStringId = R.string.profile_residence_document_hint,
            subtitleStringId = 0,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    val bankStatementFront =
        PhotoRequisite(
            id = "bank_account_statement_photo",
            hintStringId = R.string.bank_account_statement_front_hint,
            subtitleStringId = R.string.bank_account_statement_front_sub,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    val bankStatementBack =
        PhotoRequisite(
            id = "bank_account_statement_back_photo",
            hintStringId = R.string.bank_account_statement_back_hint,
            subtitleStringId = 0,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    /**
     * Three letters, a digit, a letter or digit, then two digits: both the old AAA-0000 plates
     * (typed without the dash) and the Mercosul AAA0A00 ones.
     */
    val vehiclePlate =
        TextRequisite(
            id = "vehicle_registration_plate",
            hintStringId = R.string.profile_vehicle_data_plate_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            hint = "AAA0!00"
        )

    /**
     * The vehicle registration certificate (CRV).
     */
    val vehicleDocumentPhoto =
        PhotoRequisite(
            id = "crv_photo",
            hintStringId = R.string.profile_vehicle_registration_photo_hint,
            subtitleStringId = 0,
            confirmationMessageStringId = R.string.passport_photo_take_hint,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    private val selfiePhoto =
        PhotoRequisite(
            id = "selfie_photo",
            hintStringId = R.string.profile_face_photo_hint,
            subtitleStringId = R.string.profile_face_photo_sub,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.SELFIE,
            isSideLoadingEnable = false
        )

    /**
     * Identity card number (RG).
     */
    private val rgNumber =
        TextRequisite(
            id = "rg",
            hintStringId = R.string.profile_rg_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )

    /**
     * Key of the courier's PIX instant-payment account: a CPF, phone, e-mail or random key, so
     * free text.
     */
    private val pix =
        TextRequisite(
            id = "pix_key",
            hintStringId = R.string.profile_pix_key_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )

    private val bankBranchNumber =
        TextRequisite(
            id = "bank_branch",
            hintStringId = R.string.profile_bank_branch_hint,
            flags = InputType.TYPE_CLASS_PHONE
        )

    private val bankNameText =
        TextRequisite(
            id = "bank_name",
            hintStringId = R.string.bank_name_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        )

    private val bankAccountNumber =
        TextRequisite(
            id = "bank_account",
            hintStringId = R.string.account_number_hint,
            flags = InputType.TYPE_CLASS_PHONE
        )

    /**
     * Driving licence (CNH) number: 11 digits.
     */
    private val cnhNumberText =
        TextRequisite(
            id = "driving_license_number",
            hintStringId = R.string.driving_license_number_hint,
            flags = InputType.TYPE_CLASS_PHONE,
            hint = "00000000000"
        )

    private val cnhPhotoDocument =
        PhotoRequisite(
            id = "driving_license_photo",
            hintStringId = R.string.profile_drivers_license_photo_hint,
            subtitleStringId = R.string.profile_drivers_license_photo_sub,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    fun cpf() = cpf

    fun address() = address

    fun residenceProof() = addressProof

    fun selfie() = selfiePhoto

    fun rg() = rgNumber

    fun pixKey() = pix

    fun bankBranch() = bankBranchNumber

    fun bankName() = bankNameText

    fun bankAccount() = bankAccountNumber

    fun cnhNumber() = cnhNumberText

    fun cnhPhoto() = cnhPhotoDocument

    fun registrationPlateFormat() = vehiclePlate

    fun vehicleRegistration() = vehicleDocumentPhoto

    /**
     * The photos the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstDocumentPhoto() = cnhPhotoDocument

    fun getSecondDocumentPhoto() = addressProof

    fun getThirdDocumentPhoto() = bankStatementFront

    fun getFourthDocumentPhoto() = bankStatementBack

    fun getFifthDocumentPhoto() = vehicleDocumentPhoto

    fun getSixthDocumentPhoto() = selfiePhoto
}
