/*
 * Declares the requisite definitions for a Vietnamese profile: an ID card number with masked
 * photos of both card sides, address text and photo, a driving licence photo, bank selection and
 * account details, a legal confirmation photo and a vehicle plate. Each val is one shared instance
 * created on first access. Only the address photo and the driving licence photo are marked
 * optional.
 */
package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

@Suppress("UNUSED")
object VietnamProfileRequisites {
    /**
     * Same id, hint and flags as ProfileDocumentRequisites.idCardNumber, but held as a separate
     * instance.
     */
    val idCardNumber =
        TextRequisite(
            id = "id_card_number",
            hintStringId = R.string.profile_passport_number_hint,
            flags = InputType.TYPE_CLASS_PHONE
        )
    /**
     * The front and back photos each pair their own background and foreground masks with a 6 to 6
     * ratio, and each has its own confirmation message.
     */
    val idCardFrontPhoto =
        PhotoRequisite(
            id = "id_card_front_photo",
            hintStringId = R.string.registration_passport_photo_bill,
            subtitleStringId = 0,
            confirmationMessageStringId = R.string.profile_id_front_photo_confirmation,
            isOptional = false,
            maskBackground = R.drawable.ic_camera_vietnam_id_card_front_mask_background,
            maskForeground = R.drawable.ic_camera_vietnam_id_card_front_mask_foreground,
            widthRatio = 6,
            heightRatio = 6,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )
    val idCardBackPhoto =
        PhotoRequisite(
            id = "id_card_back_photo",
            hintStringId = R.string.id_card_back_photo_registration_decription,
            subtitleStringId = 0,
            confirmationMessageStringId = R.string.profile_id_back_photo_confirmation,
            isOptional = false,
            maskBackground = R.drawable.ic_camera_vietnam_id_card_back_mask_background,
            maskForeground = R.drawable.ic_camera_vietnam_id_card_back_mask_foreground,
            widthRatio = 6,
            heightRatio = 6,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )
    /**
     * Uses the IME-only multi-line flag, as ProfileDocumentRequisites does, not the field-level
     * flag of the Russian entry.
     */
    val residentialAddress =
        TextRequisite(
            id = "residential_address",
            hintStringId = R.string.profile_address_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        )
    /**
     * Optional, with no masks, and it reuses the passport first-page hint resource rather than an
     * address-specific one.
     */
    val residentialAddressPhoto =
        PhotoRequisite(
            id = "residential_address_photo",
            hintStringId = R.string.profile_passport_photo_hint_1,
            subtitleStringId = 0,
            confirmationMessageStringId = 0,
            isOptional = true,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )
    /**
     * Same id as RussianProfileRequisites.drivingLicense but optional here, so that id carries a
     * different isOptional value per country.
     */
    val drivingLicense =
        PhotoRequisite(
            id = "driving_license",
            hintStringId = R.string.profile_drivers_license_photo_hint,
            subtitleStringId = R.string.profile_drivers_license_photo_sub,
            confirmationMessageStringId = 0,
            isOptional = true,
            maskBackground = 0,
            maskForeground = 0,
            widthRatio = 0,
            heightRatio = 0,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )
    /**
     * Only an id and hint are given; the selectable options are not part of this definition.
     */
    val bankId =
        OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)
    /**
     * Phone-class keypad with a fourteen-digit hint.
     */
    val bankAccountNumber =
        TextRequisite(
            id = "bank_account_number",
            hintStringId = R.string.account_number_hint,
            flags = InputType.TYPE_CLASS_PHONE,
            hint = "00000000000000"
        )
    /**
     * NO_SUGGESTIONS keeps the keyboard from offering dictionary suggestions for the name.
     */
    val bankAccountHolderName =
        TextRequisite(
            id = "bank_account_holder_name",
            hintStringId = R.string.account_holder_name_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )
    /**
     * Reuses the front ID photo confirmation message while supplying its own legal confirmation
     * masks.
     */
    val legalConfirmationPhoto =
        PhotoRequisite(
            id = "legal_confirmation_photo",
            hintStringId = R.string.profile_legal_confirmation_photo_hint,
            subtitleStringId = R.string.profile_legal_confirmation_photo_sub,
            confirmationMessageStringId = R.string.profile_id_front_photo_confirmation,
            isOptional = false,
            maskBackground = R.drawable.ic_camera_vietnam_legal_confirmation_mask_background,
            maskForeground = R.drawable.ic_camera_vietnam_legal_confirmation_mask_foreground,
            widthRatio = 6,
            heightRatio = 6,
            cameraType = CameraType.BACK,
            isSideLoadingEnable = true
        )
    /**
     * Uses the full text class instead of the phone keypad because the hint mixes a letter and
     * symbols with digits; the flags match RussianProfileRequisites.vkProfileUrl.
     */
    val vehicleRegistrationPlate =
        TextRequisite(
            id = "vehicle_registration_plate",
            hintStringId = R.string.transport_number_hint,
            flags =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_FILTER or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            hint = "00A!-0000000000"
        )
}
