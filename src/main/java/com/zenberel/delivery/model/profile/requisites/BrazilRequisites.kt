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
    val cpf = textRequisite("cpf", R.string.profile_cpf_hint, InputType.TYPE_CLASS_PHONE, "000.000.000-00")

    /**
     * Company taxpayer number: 14 digits shown as 00.000.000/0000-00.
     */
    val cnpj = textRequisite("cnpj", R.string.profile_cnpj_hint, InputType.TYPE_CLASS_PHONE, "00.000.000/0000-00")

    val address = textRequisite("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    /**
     * A utility bill or another proof of the residential address.
     */
    val addressProof = photoRequisite("residential_address_photo", R.string.profile_residence_document_hint)

    val bankStatementFront = photoRequisite("bank_account_statement_photo", R.string.bank_account_statement_front_hint, R.string.bank_account_statement_front_sub)

    val bankStatementBack = photoRequisite("bank_account_statement_back_photo", R.string.bank_account_statement_back_hint)

    /**
     * Three letters, a digit, a letter or digit, then two digits: both the old AAA-0000 plates
     * (typed without the dash) and the Mercosul AAA0A00 ones.
     */
    val vehiclePlate = textRequisite("vehicle_registration_plate", R.string.profile_vehicle_data_plate_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAA0!00")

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

    private val selfiePhoto = photoRequisite("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    /**
     * Identity card number (RG).
     */
    private val rgNumber = textRequisite("rg", R.string.profile_rg_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    /**
     * Key of the courier's PIX instant-payment account: a CPF, phone, e-mail or random key, so
     * free text.
     */
    private val pix = textRequisite("pix_key", R.string.profile_pix_key_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    private val bankBranchNumber = textRequisite("bank_branch", R.string.profile_bank_branch_hint, InputType.TYPE_CLASS_PHONE)

    private val bankNameText = textRequisite("bank_name", R.string.bank_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    private val bankAccountNumber = textRequisite("bank_account", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    /**
     * Driving licence (CNH) number: 11 digits.
     */
    private val cnhNumberText = textRequisite("driving_license_number", R.string.driving_license_number_hint, InputType.TYPE_CLASS_PHONE, "00000000000")

    private val cnhPhotoDocument = photoRequisite("driving_license_photo", R.string.profile_drivers_license_photo_hint, R.string.profile_drivers_license_photo_sub)

    fun cpf() = cpf

    fun address() = address

    fun residenceProof() = addressProof

    /**
     * The face photo, the one the name section takes.
     */
    fun selfie() = CommonRequisites.photo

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
