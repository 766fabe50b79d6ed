package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Indian profile requisites: PAN and Aadhaar cards, GST number, proof of address, vehicle and
 * bank account with its IFSC code.
 */
@Suppress("UNUSED")
object IndiaRequisites {
    /**
     * Permanent account number: five letters, four digits, a letter.
     */
    val panNumber = text("pan_number", R.string.tax_id_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAAA0000A")

    val panPhoto = photo("pan_card_photo", R.string.profile_identity_document)

    private val aadhaarNumber = text("aadhaar_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "0000 0000 0000")

    private val aadhaarCardPhoto = photo("aadhaar_photo", R.string.registration_passport_photo_first)

    /**
     * Goods and services tax identification number: 15 characters.
     */
    private val gstNumber = text("gst_number", R.string.tax_id_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val address = text("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    val addressProofFront = photo("address_confirmation_front_photo", R.string.profile_residence_document_hint)

    val addressProofBack = photo("address_confirmation_back_photo", R.string.profile_residence_document_hint)

    val vehicleNumber = text("vehicle_number", R.string.transport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val vehicleFrontPhoto = photo("vehicle_front_photo", R.string.profile_vehicle_photo_hint)

    val vehicleBackPhoto = photo("vehicle_back_photo", R.string.profile_vehicle_photo_hint)

    val bankName = text("bank_name", R.string.bank_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val bankAccountNumber = text("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    private val bankAccountHolderName = text("bank_account_holder", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * Bank branch code: four letters, a zero, six letters or digits.
     */
    private val ifscCode = text("ifsc", R.string.profile_ifsc_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAA0******")

    private val upi = text("upi_id", R.string.bank_account_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    fun pan() = panNumber

    fun panPhoto() = panPhoto

    fun aadhaar() = aadhaarNumber

    fun aadhaarPhoto() = aadhaarCardPhoto

    fun gst() = gstNumber

    fun address() = address

    fun bankAccountHolder() = bankAccountHolderName

    fun bankAccountNumber() = bankAccountNumber

    fun ifsc() = ifscCode

    fun upiId() = upi

    /**
     * The photos the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstDocumentPhoto() = panPhoto

    fun getSecondDocumentPhoto() = aadhaarCardPhoto

    fun getThirdDocumentPhoto() = addressProofFront

    private fun text(id: String, hint: Int, flags: Int, mask: String? = null) =
        TextRequisite(id = id, hintStringId = hint, flags = flags, hint = mask)

    private fun photo(id: String, hint: Int, subtitle: Int = 0, camera: CameraType = CameraType.BACK) =
        PhotoRequisite(
            id = id,
            hintStringId = hint,
            subtitleStringId = subtitle,
            confirmationMessageStringId = 0,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = camera,
            isSideLoadingEnable = camera != CameraType.SELFIE
        )
}
