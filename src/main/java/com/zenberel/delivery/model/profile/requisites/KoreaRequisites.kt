package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Korean profile requisites: ID card, resident registration, address and bank account.
 */
@Suppress("UNUSED")
object KoreaRequisites {
    val idNumber = text("id_card_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE)

    /**
     * Resident registration number: six digits of the birth date, a dash, seven digits.
     */
    private val residentRegistrationNumber = text("resident_registration_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "000000-0000000")

    private val residentRegistrationCopy = photo("resident_registration_photo", R.string.registration_passport_photo_first)

    private val bankbookPhoto = photo("account_status_photo", R.string.bank_account_statement_front_hint)

    val address = text("address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    val bankId = OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)

    val bankAccountNumber = text("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    val bankAccountHolder = text("bank_account_holder", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    fun idCard() = idNumber

    fun residentRegistration() = residentRegistrationNumber

    fun residentRegistrationPhoto() = residentRegistrationCopy

    fun accountPhoto() = bankbookPhoto

    fun bankName() = bankId

    fun bankAccount() = bankAccountNumber

    fun bankAccountHolder() = bankAccountHolder

    /**
     * The photos the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstDocumentPhoto() = residentRegistrationCopy

    fun getSecondDocumentPhoto() = bankbookPhoto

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
