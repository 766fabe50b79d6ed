/*
 * Defines the Korea-specific profile requisites as values created once with the object, each tied
 * to a JSON key and a hint. Public properties and accessors return the same instances, and the
 * private ones can be reached only through accessors. The two document-photo getters return the
 * resident registration copy and then the bankbook photo.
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
 * Korean profile requisites: ID card, resident registration, address and bank account.
 */
@Suppress("UNUSED")
object KoreaRequisites {
    /**
     * Has no mask, unlike the resident registration number below, though both use the passport
     * number hint and a phone keypad.
     */
    val idNumber = textRequisite("id_card_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE)

    /**
     * Resident registration number: six digits of the birth date, a dash, seven digits.
     */
    private val residentRegistrationNumber = textRequisite("resident_registration_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_PHONE, "000000-0000000")

    private val residentRegistrationCopy = photoRequisite("resident_registration_photo", R.string.registration_passport_photo_first)

    /**
     * Its key, account_status_photo, is also the key of Malaysia's bank document photo.
     */
    private val bankbookPhoto = photoRequisite("account_status_photo", R.string.bank_account_statement_front_hint)

    val address = textRequisite("address", R.string.profile_address_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)

    /**
     * The bank is chosen from an options list; bankName() returns this requisite.
     */
    val bankId = OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)

    val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE)

    /**
     * Its key is bank_account_holder, where Malaysia uses bank_account_holder_name.
     */
    val bankAccountHolder = textRequisite("bank_account_holder", R.string.account_holder_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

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
}
