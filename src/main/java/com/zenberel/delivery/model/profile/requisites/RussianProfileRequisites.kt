/*
 * Declares the requisite definitions for a Russian profile: name and passport text entries, a
 * passport issue date, photo captures of passport pages and tax documents, bank details, a
 * legal-entity checkbox, service credentials and a PDF upload. Each val is a single instance
 * created on first access of the object and identified by its string id. String and drawable
 * fields hold Android resource ids, and 0 names no resource. Several entries share the same hint
 * resources and sample hints and differ only in their id, so the id is what tells them apart.
 */
package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.CheckboxRequisite
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType
import org.joda.time.Period

@Suppress("unused")
object RussianProfileRequisites {
    /**
     * Flags combine the text class with the person-name variation and capitalise the first letter
     * of each word.
     */
    val middleName = TextRequisite(
        id = "user_middlename",
        hintStringId = R.string.profile_second_name_hint,
        flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    )

    val passportNumber = TextRequisite(
        id = "passport_number",
        hintStringId = R.string.profile_passport_number_hint,
        flags = InputType.TYPE_CLASS_PHONE
    )

    val passportIssuer = TextRequisite(
        id = "passport_issuer",
        hintStringId = R.string.profile_passport_emitter_name_hine,
        flags = InputType.TYPE_CLASS_TEXT
    )

    /**
     * minimalPeriod is negative, five years back, rather than a positive span, and future dates
     * are excluded by isFuture.
     */
    val passportIssueDate = DateRequisite(
        id = "passport_issue_date",
        isFuture = false,
        minimalPeriod = Period.years(-5),
        hintStringId = R.string.profile_passport_emitter_date_hint
    )

    val passportRegistration = TextRequisite(
        id = "passport_registration",
        hintStringId = R.string.profile_passport_registration_hint,
        flags = InputType.TYPE_CLASS_TEXT
    )

    val passportPostalCode = TextRequisite(
        id = "passport_postal_code",
        hintStringId = R.string.profile_passport_postal_code_hint,
        flags = InputType.TYPE_CLASS_PHONE
    )

    /**
     * Both passport pages share the background mask and the 6 to 6 ratio and differ in foreground
     * mask and hints; only this first page sets a confirmation message.
     */
    val passportFirstPage = PhotoRequisite(
        id = "passport_first_page",
        hintStringId = R.string.profile_passport_photo_hint_1,
        subtitleStringId = R.string.profile_passport_photo_hint_1_sub,
        confirmationMessageStringId = R.string.passport_photo_take_hint,
        isOptional = false,
        maskBackground = R.drawable.ic_camera_russian_passport_mask_background,
        maskForeground = R.drawable.ic_camera_russian_passport_page_1_mask_foreground,
        widthRatio = 6,
        heightRatio = 6,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    val passportSecondPage = PhotoRequisite(
        id = "passport_second_page",
        hintStringId = R.string.profile_passport_photo_hint_2,
        subtitleStringId = R.string.profile_passport_photo_hint_2_sub,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = R.drawable.ic_camera_russian_passport_mask_background,
        maskForeground = R.drawable.ic_camera_russian_passport_page_2_mask_foreground,
        widthRatio = 6,
        heightRatio = 6,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    /**
     * TYPE_TEXT_FLAG_MULTI_LINE makes the field itself accept line breaks, whereas the
     * residential_address entries in the other objects use the IME-only multi-line flag.
     */
    val residentialAddress = TextRequisite(
        id = "residential_address",
        hintStringId = R.string.profile_address_hint,
        flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    )

    val postalCode = TextRequisite(
        id = "postal_code",
        hintStringId = R.string.profile_address_index_hint,
        flags = InputType.TYPE_CLASS_PHONE
    )

    /**
     * The hint shows eleven digits, while the INN hint below shows twelve; both use the phone
     * keypad class.
     */
    val snils = TextRequisite(
        id = "snils",
        hintStringId = R.string.profile_snils_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "00000000000"
    )

    val snilsPhoto = PhotoRequisite(
        id = "snils_photo", hintStringId = R.string.profile_snils_photo_hint,
        subtitleStringId = 0,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = 0,
        maskForeground = 0,
        widthRatio = 0,
        heightRatio = 0,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    val inn = TextRequisite(
        id = "inn",
        hintStringId = R.string.profile_inn_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000000000000"
    )

    val innPhoto = PhotoRequisite(
        id = "inn_photo", hintStringId = R.string.profile_inn_photo_hint,
        subtitleStringId = 0,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = 0,
        maskForeground = 0,
        widthRatio = 0,
        heightRatio = 0,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    /**
     * paysysId and bic are identical except for their id, both with a nine-digit hint, so any code
     * telling them apart has only the id to go by.
     */
    val paysysId = TextRequisite(
        id = "paysys_id",
        hintStringId = R.string.bank_id_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000000000"
    )

    val bic = TextRequisite(
        id = "bic",
        hintStringId = R.string.bank_id_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000000000"
    )

    /**
     * paysysAccount and bankPayAcc also differ only by id; their hint groups twenty digits with
     * dashes as 3-2-3-1-4-7.
     */
    val paysysAccount = TextRequisite(
        id = "paysys_account",
        hintStringId = R.string.bank_account_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000-00-000-0-0000-0000000"
    )

    val bankPayAcc = TextRequisite(
        id = "bank_pay_acc",
        hintStringId = R.string.bank_account_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000-00-000-0-0000-0000000"
    )

    /**
     * A subtitleStringId of 0 leaves the checkbox with a title resource only.
     */
    val isLegal = CheckboxRequisite(
        id = "is_legal",
        titleStringId = R.string.profile_legal_entity_switch,
        subtitleStringId = 0
    )

    /**
     * The id keeps upper-case letters, unlike the other ids here; the hint shows fifteen digits.
     */
    val ogrnNum = TextRequisite(
        id = "OGRN_num",
        hintStringId = R.string.profile_legal_entity_ogrn_num_hint,
        flags = InputType.TYPE_CLASS_PHONE,
        hint = "000000000000000"
    )

    val ogrnPhoto = PhotoRequisite(
        id = "OGRN_photo", hintStringId = R.string.profile_legal_entity_ogrn_photo,
        subtitleStringId = 0,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = 0,
        maskForeground = 0,
        widthRatio = 0,
        heightRatio = 0,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    /**
     * Uses the same hint resources as ProfileDocumentRequisites.drivingLicensePhoto but a
     * different id, driving_license, so the two are distinct requisites.
     */
    val drivingLicense = PhotoRequisite(
        id = "driving_license", hintStringId = R.string.profile_drivers_license_photo_hint,
        subtitleStringId = R.string.profile_drivers_license_photo_sub,
        confirmationMessageStringId = 0,
        isOptional = false,
        maskBackground = 0,
        maskForeground = 0,
        widthRatio = 0,
        heightRatio = 0,
        cameraType = CameraType.BACK,
        isSideLoadingEnable = true
    )

    /**
     * VARIATION_FILTER with NO_SUGGESTIONS keeps the keyboard from correcting or suggesting words
     * for the entered link or id.
     */
    val vkProfileUrl = TextRequisite(
        id = "vk_profile_url",
        hintStringId = R.string.profile_vkontakte_id,
        flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    )

    val sberbankCodLogin = TextRequisite(
        id = "sberbank_cod_login",
        hintStringId = R.string.profile_sberbank_cod_login_hint,
        flags = InputType.TYPE_CLASS_PHONE
    )

    /**
     * TYPE_TEXT_VARIATION_PASSWORD hides the typed characters in an Android text field.
     */
    val sberbankCodPassword = TextRequisite(
        id = "sberbank_cod_password",
        hintStringId = R.string.profile_sberbank_cod_password_hint,
        flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    )

    /**
     * Every string id here is 0, so this upload has no hint, description or subtitle resource;
     * only PDFs are accepted.
     */
    val covidCertificatePdf = FileRequisite(
        id = "covid_certificate_pdf",
        hintStringId = 0,
        descriptionStringId = 0,
        subtitleStringId = 0,
        acceptedMimeList = listOf("application/pdf")
    )
}
