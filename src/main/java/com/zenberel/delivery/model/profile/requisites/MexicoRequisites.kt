package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

/**
 * Mexican profile requisites: voter ID (INE), CURP, RFC tax code and the CLABE bank account.
 */
@Suppress("UNUSED")
object MexicoRequisites {
    /**
     * The mother's surname, the second of the two Mexican surnames.
     */
    val middleName = textRequisite("user_middlename", R.string.profile_mother_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

    val voterIdNumber = textRequisite("voter_id_number", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

    val voterIdPhoto = photoRequisite("voter_id_card_front_photo", R.string.voter_id_first_page_description)

    private val voterIdBackPhoto = photoRequisite("voter_id_card_back_photo", R.string.id_card_back_photo_registration_decription)

    /**
     * Population registry code: 18 letters and digits.
     */
    private val curpCode = textRequisite("curp", R.string.profile_passport_number_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAA000000AAAAAA**")

    private val curpDocument = photoRequisite("curp_photo", R.string.profile_identity_document)

    /**
     * Tax code (RFC): four letters, six digits of the birth date, three letters or digits.
     */
    val fiscalId = textRequisite("rfc", R.string.profile_rfc_tax_code_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "AAAA000000***")

    val fiscalDocument = FileRequisite(
        id = "rfc_pdf",
        hintStringId = R.string.fiscale_data,
        descriptionStringId = 0,
        subtitleStringId = R.string.profile_pdf_file_help,
        acceptedMimeList = listOf("application/pdf")
    )

    private val rfcPhotoDocument = photoRequisite("rfc_photo", R.string.profile_rfc_tax_code_hint)

    val bankId = OptionsListRequisite(id = "bank_id", hintStringId = R.string.bank_name_hint)

    /**
     * CLABE interbank account number: 18 digits.
     */
    val bankAccountNumber = textRequisite("bank_account_number", R.string.account_number_hint, InputType.TYPE_CLASS_PHONE, "000000000000000000")

    val bankStatementPhoto = photoRequisite("bank_account_statement_photo", R.string.bank_account_statement_front_hint, R.string.bank_account_statement_front_sub)

    fun ine() = voterIdPhoto

    fun ineBack() = voterIdBackPhoto

    fun curp() = curpCode

    fun curpPhoto() = curpDocument

    fun rfc() = fiscalId

    fun rfcPhoto() = rfcPhotoDocument

    fun bankName() = bankId

    fun bankAccount() = bankAccountNumber

    /**
     * The requisites the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstRequisite() = voterIdPhoto

    fun getSecondRequisite() = voterIdBackPhoto

    fun getThirdRequisite() = fiscalDocument

    fun getFourthRequisite() = bankStatementPhoto
}
