package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Philippine profile requisites: the four-part name, the address by street and barangay, TIN,
 * SSS and PhilHealth numbers, vehicle and bank account.
 */
@Suppress("UNUSED")
object PhilippinesRequisites {
    val firstName = text("user_name", R.string.profile_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val middleName = text("user_middlename", R.string.profile_second_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val lastName = text("user_surname", R.string.profile_surname_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * The name suffix (Jr., III), kept after the surname.
     */
    val secondLastName = text("user_suffix", R.string.profile_suffix_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val street = text("address_street", R.string.profile_address_street_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val barangay = text("address_barangay", R.string.profile_address_city_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val zipCode = text("address_zip_code", R.string.profile_address_index_hint, InputType.TYPE_CLASS_PHONE, "0000")

    private val fullAddress = text("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    /**
     * Tax identification number: 9 to 12 digits shown as 000-000-000-000.
     */
    val taxId = text("tin", R.string.tax_id_number_hint, InputType.TYPE_CLASS_PHONE, "000-000-000-000")

    private val tinCardPhoto = photo("tin_photo", R.string.profile_inn_photo_hint)

    private val sssNumber = text("sss_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "00-0000000-0")

    private val sssCardPhoto = photo("sss_photo", R.string.registration_passport_photo_first)

    private val philhealthNumber = text("philhealth_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "00-000000000-0")

    private val governmentIdPhoto = photo("id_card_front_photo", R.string.registration_passport_photo_bill)

    private val selfiePhoto = photo("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    val vehicleNumber = text("vehicle_number", R.string.transport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val vehicleFrontPhoto = photo("vehicle_front_photo", R.string.profile_vehicle_photo_hint)

    val vehicleBackPhoto = photo("vehicle_back_photo", R.string.profile_vehicle_photo_hint)

    val vehicleRegistrationPhoto = photo("vehicle_orcr_photo", R.string.profile_vehicle_registration_photo_hint)

    private val bankNameText = text("bank_name", R.string.bank_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    private val bankAccountNumber = text("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    fun address() = fullAddress

    fun tin() = taxId

    fun tinPhoto() = tinCardPhoto

    fun sss() = sssNumber

    fun sssPhoto() = sssCardPhoto

    fun philhealth() = philhealthNumber

    fun idPhoto() = governmentIdPhoto

    fun selfie() = selfiePhoto

    fun bankName() = bankNameText

    fun bankAccount() = bankAccountNumber

    /**
     * The photos the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstDocumentPhoto() = governmentIdPhoto

    fun getSecondDocumentPhoto() = sssCardPhoto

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
