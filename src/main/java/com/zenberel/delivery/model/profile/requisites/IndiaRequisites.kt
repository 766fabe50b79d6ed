/*
 * Defines the India-specific profile requisites as values built once, when the object is first
 * used. Each is built from a JSON key, a hint string and input-type flags, and some also carry a
 * mask. Public properties and accessor functions hand out the same instances, and the private ones
 * can be reached only through their accessors. The three document-photo getters pick their photos
 * from among these.
 */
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
    val panNumber = textRequisite("pan_number", R.string.tax_id_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAAA0000A")

    /**
     * The PAN card photo; its hint is the generic identity document string.
     */
    val panPhoto = photoRequisite("pan_card_photo", R.string.profile_identity_document)

    /**
     * The Aadhaar number: 12 digits in three groups of four, typed on a phone keypad; it reuses
     * the passport number hint.
     */
    private val aadhaarNumber = textRequisite("aadhaar_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "0000 0000 0000")

    private val aadhaarCardPhoto = photoRequisite("aadhaar_photo", R.string.registration_passport_photo_first)

    /**
     * Goods and services tax identification number: 15 characters.
     */
    private val gstNumber = textRequisite("gst_number", R.string.tax_id_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val address = textRequisite("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    val addressProofFront = photoRequisite("address_confirmation_front_photo", R.string.profile_residence_document_hint)

    /**
     * Front and back share one hint, so only their keys tell them apart.
     */
    val addressProofBack = photoRequisite("address_confirmation_back_photo", R.string.profile_residence_document_hint)

    val vehicleNumber = textRequisite("vehicle_number", R.string.transport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val vehicleFrontPhoto = photoRequisite("vehicle_front_photo", R.string.profile_vehicle_photo_hint)

    /**
     * Like the address proof pair, the two vehicle photos differ only in their keys.
     */
    val vehicleBackPhoto = photoRequisite("vehicle_back_photo", R.string.profile_vehicle_photo_hint)

    val bankName = textRequisite("bank_name", R.string.bank_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * Digits on a phone keypad with no mask, unlike the PAN and Aadhaar numbers.
     */
    val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    private val bankAccountHolderName = textRequisite("bank_account_holder", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * Bank branch code: four letters, a zero, six letters or digits.
     */
    private val ifscCode = textRequisite("ifsc", R.string.profile_ifsc_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAA0******")

    /**
     * Free text with suggestions off; it reuses the generic bank account hint.
     */
    private val upi = textRequisite("upi_id", R.string.bank_account_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    fun pan() = panNumber

    /**
     * Shares its name with the panPhoto property, which Kotlin allows, and returns that same
     * instance.
     */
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

    /**
     * Only the front of the address proof is asked again; addressProofBack is not one of the
     * document photos.
     */
    fun getThirdDocumentPhoto() = addressProofFront
}
