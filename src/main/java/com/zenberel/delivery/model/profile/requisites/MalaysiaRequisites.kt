/*
 * Defines the Malaysia-specific profile requisites as values created once with the object. Most
 * come from textRequisite or photoRequisite, while the IC and passport photos spell out every
 * PhotoRequisite field. Public properties, accessors and the three bank-block aliases all point at
 * the same instances, so editing one initializer changes every way of reaching it. The private
 * requisites can be reached only through accessors, and the document-photo getters pick two of the
 * photos.
 */
package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Malaysian profile requisites: the identity card (IC), the vehicle and the bank account the
 * courier is paid to.
 */
@Suppress("UNUSED")
object MalaysiaRequisites {
    /**
     * IC (MyKad) number: 12 digits shown as 000000-00-0000.
     */
    val idNumber = textRequisite("id_card_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "000000-00-0000")

    /**
     * Built with the full constructor, so it uses the ID-front confirmation message, the back
     * camera and side loading.
     */
    val idCardPhoto =
        PhotoRequisite(
            id = "id_card_front_photo",
            hintStringId = R.string.registration_passport_photo_bill,
            subtitleStringId = 0,
            confirmationMessageStringId = R.string.profile_id_front_photo_confirmation,
            isOptional = false,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    /**
     * Uses the same key as Brazil's vehicle plate, but is given no mask.
     */
    val vehicleNumber = textRequisite("vehicle_registration_plate", R.string.transport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val vehiclePhoto = photoRequisite("vehicle_photo", R.string.profile_vehicle_photo_hint)

    /**
     * Banks come from an options list; bankName() returns this requisite.
     */
    val bankId =
        OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)

    /**
     * A free-text branch name; the same instance is also secondaryTextRequisite.
     */
    val bankBranch = textRequisite("bank_branch", R.string.profile_bank_branch_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * Up to 20 digits, as the registration form allows.
     */
    val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE, "00000000000000000000")

    /**
     * The key ends in _name, unlike the bank_account_holder key the other countries use; input is
     * a person name with capitalised words and no suggestions.
     */
    val bankAccountHolder = textRequisite("bank_account_holder_name", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    /**
     * The courier confirms the account is their own.
     */
    val bankConfirmation =
        BooleanRequisite(id = "bank_account_confirmation", title = R.string.profile_bank_account_confirmation)

    /**
     * The registration form's third bank block: holder name, branch and the confirmation.
     */
    val primaryTextRequisite = bankAccountHolder

    val secondaryTextRequisite = bankBranch

    /**
     * All three aliases are the same objects as bankAccountHolder, bankBranch and
     * bankConfirmation, not copies.
     */
    val flagRequisite = bankConfirmation

    /**
     * The passport first page is marked optional, unlike the IC photo; its confirmation uses the
     * passport take hint.
     */
    private val passport =
        PhotoRequisite(
            id = "passport_first_page",
            hintStringId = R.string.profile_passport_photo_hint_1,
            subtitleStringId = R.string.profile_passport_photo_hint_1_sub,
            confirmationMessageStringId = R.string.passport_photo_take_hint,
            isOptional = true,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )

    private val selfiePhoto = photoRequisite("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    /**
     * A bank document showing the account (account status).
     */
    private val accountStatusPhoto = photoRequisite("account_status_photo", R.string.bank_account_statement_front_hint, R.string.bank_account_statement_front_sub)

    /**
     * Private, so callers reach the address only through address().
     */
    private val residentialAddress = textRequisite("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    fun icNumber() = idNumber

    fun icPhoto() = idCardPhoto

    fun passportPhoto() = passport

    fun selfie() = selfiePhoto

    fun accountPhoto() = accountStatusPhoto

    fun bankName() = bankId

    fun bankAccount() = bankAccountNumber

    fun bankAccountHolder() = bankAccountHolder

    fun address() = residentialAddress

    /**
     * The photos the waiting page asks again for when rejected: the IC, then the bank account
     * document.
     */
    fun getFirstDocumentPhoto() = idCardPhoto

    /**
     * The passport and selfie photos are not among the document photos.
     */
    fun getSecondDocumentPhoto() = accountStatusPhoto
}
