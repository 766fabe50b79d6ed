/*
 * Holds the Philippine profile requisites as single instances, built through textRequisite and
 * photoRequisite when the object is first used. Some are public vals; others are private and
 * reached only through the accessor functions below, which hand back the same instance on every
 * call. Text fields carry InputType flags, and the zip, TIN, SSS and PhilHealth fields also carry
 * a mask.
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
 * Philippine profile requisites: the four-part name, the address by street and barangay, TIN,
 * SSS and PhilHealth numbers, vehicle and bank account.
 */
@Suppress("UNUSED")
object PhilippinesRequisites {
    val firstName = textRequisite("user_name", R.string.profile_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * This uses the same key as MexicoRequisites.middleName. Requisite compares class and key, so
     * the two are equal and hash alike in sets and maps even though their hints differ.
     */
    val middleName = textRequisite("user_middlename", R.string.profile_second_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val lastName = textRequisite("user_surname", R.string.profile_surname_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * The name suffix (Jr., III), kept after the surname.
     */
    val secondLastName = textRequisite("user_suffix", R.string.profile_suffix_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val street = textRequisite("address_street", R.string.profile_address_street_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * The barangay field shows the city hint string.
     */
    val barangay = textRequisite("address_barangay", R.string.profile_address_city_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * The mask takes four digits, and TYPE_CLASS_PHONE brings up the phone keypad.
     */
    val zipCode = textRequisite("address_zip_code", R.string.profile_address_index_hint, InputType.TYPE_CLASS_PHONE, "0000")

    /**
     * This is the only address field with IME_MULTI_LINE. It is private and reached through
     * address().
     */
    private val fullAddress = textRequisite("residential_address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    /**
     * Tax identification number: 9 to 12 digits shown as 000-000-000-000.
     */
    val taxId = textRequisite("tin", R.string.tax_id_number_hint, InputType.TYPE_CLASS_PHONE, "000-000-000-000")

    private val tinCardPhoto = photoRequisite("tin_photo", R.string.profile_inn_photo_hint)

    /**
     * The mask takes 10 digits grouped 2-7-1, e.g. 12-3456789-0.
     */
    private val sssNumber = textRequisite("sss_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "00-0000000-0")

    private val sssCardPhoto = photoRequisite("sss_photo", R.string.registration_passport_photo_first)

    /**
     * The mask takes 12 digits grouped 2-9-1, e.g. 12-345678901-2.
     */
    private val philhealthNumber = textRequisite("philhealth_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "00-000000000-0")

    /**
     * Both idPhoto() and getFirstDocumentPhoto() return this instance.
     */
    private val governmentIdPhoto = photoRequisite("id_card_front_photo", R.string.registration_passport_photo_bill)

    /**
     * Passing CameraType.SELFIE makes photoRequisite's camera check switch gallery picking off for
     * this photo.
     */
    private val selfiePhoto = photoRequisite("selfie_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, CameraType.SELFIE)

    val vehicleNumber = textRequisite("vehicle_number", R.string.transport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val vehicleFrontPhoto = photoRequisite("vehicle_front_photo", R.string.profile_vehicle_photo_hint)

    /**
     * The front and back vehicle photos share one hint string, so only their keys tell them apart.
     */
    val vehicleBackPhoto = photoRequisite("vehicle_back_photo", R.string.profile_vehicle_photo_hint)

    val vehicleRegistrationPhoto = photoRequisite("vehicle_orcr_photo", R.string.profile_vehicle_registration_photo_hint)

    private val bankNameText = textRequisite("bank_name", R.string.bank_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    /**
     * No mask is passed, so mask stays null for this field, unlike the masked Mexican account
     * number.
     */
    private val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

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

    /**
     * sssPhoto() returns this same instance.
     */
    fun getSecondDocumentPhoto() = sssCardPhoto
}
