/*
 * Defines the Indonesia-specific profile requisites as values created once with the object. Each
 * is tied to a JSON key and a hint, and the text fields also get input flags and, for some, a
 * mask. Public properties and accessors return the same instances, and the private ones can be
 * reached only through accessors. The two document-photo getters choose from among them.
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
 * Indonesian profile requisites: KTP identity card (NIK), NPWP tax card, address, vehicle and
 * bank account.
 */
@Suppress("UNUSED")
object IndonesiaRequisites {
    /**
     * Population identity number printed on the KTP: 16 digits.
     */
    val nikNumber = textRequisite("ktp_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "0000000000000000")

    /**
     * The front of the KTP card; it shares its hint with Malaysia's IC photo.
     */
    val idCardPhoto = photoRequisite("id_card_front_photo", R.string.registration_passport_photo_bill)

    /**
     * Tax number: 15 digits shown as 00.000.000.0-000.000.
     */
    private val npwpNumber = textRequisite("npwp_number", R.string.tax_id_number_hint, InputType.TYPE_CLASS_PHONE, "00.000.000.0-000.000")

    private val npwpCardPhoto = photoRequisite("npwp_photo", R.string.profile_inn_photo_hint)

    val address = textRequisite("address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    val addressPhoto = photoRequisite("address_confirmation_photo", R.string.profile_residence_document_hint)

    val vehiclePhoto = photoRequisite("vehicle_photo", R.string.profile_vehicle_photo_hint)

    private val selfiePhoto = photoRequisite("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    /**
     * The bank is picked from an options list, so bankName() returns this id choice rather than
     * free text.
     */
    val bankId = OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)

    /**
     * Free text with capitalised words, unlike Brazil's digit-only branch number.
     */
    private val bankBranchName = textRequisite("bank_branch", R.string.profile_bank_branch_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    val bankAccountHolder = textRequisite("bank_account_holder", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * The accessor is named after the KTP card, while the field holds the NIK; both use the key
     * ktp_number.
     */
    fun ktp() = nikNumber

    fun ktpPhoto() = idCardPhoto

    fun npwp() = npwpNumber

    fun npwpPhoto() = npwpCardPhoto

    fun selfie() = selfiePhoto

    fun bankName() = bankId

    fun bankBranch() = bankBranchName

    fun bankAccount() = bankAccountNumber

    /**
     * The photos the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstDocumentPhoto() = idCardPhoto

    /**
     * The KTP photo comes first, then the NPWP card; the address, vehicle and selfie photos are
     * not among them.
     */
    fun getSecondDocumentPhoto() = npwpCardPhoto
}
