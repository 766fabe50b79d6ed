package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType
import org.joda.time.Period

/**
 * Requisites every country's profile shares. The keys are the courier's JSON fields, so the
 * hidden-fields check and the saved values use the same names.
 */
@Suppress("UNUSED")
object CommonRequisites {

    private const val NAME_FLAGS = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

    val firstName = textRequisite("user_name", R.string.profile_name_hint, NAME_FLAGS)

    val lastName = textRequisite("user_surname", R.string.profile_surname_hint, NAME_FLAGS)

    /**
     * The courier must be at least 18: the picker opens 18 years back and refuses the future.
     */
    val dateOfBirth = DateRequisite(
        id = "date_of_birth",
        isFuture = false,
        minimalPeriod = Period.years(-18),
        hintStringId = R.string.profile_passport_birthday_hint
    )

    val birthDate = dateOfBirth

    val email = textRequisite("email", R.string.profile_email_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

    private val phone = textRequisite("phone", R.string.select_phone_number, InputType.TYPE_CLASS_PHONE)

    private val commonAddress = textRequisite("address", R.string.profile_address_hint, NAME_FLAGS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    /**
     * The courier's face photo, shown beside the name.
     */
    val photo = photoRequisite("face_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    private val passport = backPhoto("passport_photo", R.string.profile_passport_photo_hint_1, R.string.profile_passport_photo_hint_1_sub)

    private val selfie = photoRequisite("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    private val backpackReceived = backPhoto("backpack_received_photo", R.string.profile_settings_backpack_obtaining_upload_receipt_btn, 0)

    private val backpackReturned = backPhoto("backpack_returned_photo", R.string.profile_settings_backpack_obtaining_return_dialog_button, 0)

    /**
     * The courier's kind of transport: the id of the chosen vehicle type (the courier JSON's vehicle_type_id).
     */
    val transportType = OptionsListRequisite(id = "vehicle_type_id", hintStringId = R.string.profile_transport)

    val transport = transportType

    fun fullName() = lastName

    fun birthDate() = dateOfBirth

    fun email() = email

    fun address() = commonAddress

    fun phoneNumber() = phone

    fun passportPhoto() = passport

    fun selfiePhoto() = selfie

    /**
     * The photo every country's waiting page asks again for first.
     */
    fun getCommonPhoto() = photo

    fun backpackReceipt() = backpackReceived

    fun backpackReturn() = backpackReturned

    object BicycleRequisites {
        private val hasBicycle = BooleanRequisite(id = "has_bicycle", title = R.string.profile_has_bicycle)

        fun hasBicycleRequisite() = hasBicycle

        fun facePhoto() = photo
    }

    private fun backPhoto(id: String, hint: Int, subtitle: Int) = photoRequisite(id, hint, subtitle)
}
