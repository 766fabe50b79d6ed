/*
 * Holds fixed requisite definitions for a profile's document step: text entries, PDF uploads and
 * one photo capture, each built once on first access and then shared. Each one pairs a string id
 * with Android string resources. The three getters return, in their fixed order, the PDF uploads
 * stored in the fields.
 */
package com.zenberel.delivery.model.profile.requisites

import android.text.InputType
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.ui.camera.CameraType

@Suppress("UNUSED")
object ProfileDocumentRequisites {
    /**
     * TYPE_CLASS_PHONE requests a phone-style keypad rather than a full text keyboard; the hint
     * reuses the passport-number string, as RussianProfileRequisites.passportNumber does.
     */
    val idCardNumber =
        TextRequisite(
            id = "id_card_number",
            hintStringId = R.string.profile_passport_number_hint,
            flags = InputType.TYPE_CLASS_PHONE
        )
    /**
     * A descriptionStringId of 0 names no Android resource, since valid resource ids are nonzero;
     * the MIME list admits only application/pdf.
     */
    val criminalRecordPdf =
        FileRequisite(
            id = "criminal_record_pdf",
            hintStringId = R.string.profile_criminal_record_hint,
            descriptionStringId = 0,
            subtitleStringId = R.string.profile_pdf_file_help,
            acceptedMimeList = listOf("application/pdf")
        )
    /**
     * IME_MULTI_LINE lets the keyboard offer multi-line input without making the field itself
     * multi-line, unlike the Russian entry with the same id.
     */
    val residentialAddress = TextRequisite(
        id = "residential_address",
        hintStringId = R.string.profile_address_hint,
        flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
    )
    val residentialAddressPdf =
        FileRequisite(
            id = "residential_address_pdf",
            hintStringId = R.string.profile_residence_document_hint,
            descriptionStringId = 0,
            subtitleStringId = R.string.profile_pdf_file_help,
            acceptedMimeList = listOf("application/pdf")
        )

    /**
     * Every mask, ratio and confirmation value is 0, so this capture carries no overlay resources.
     */
    val drivingLicensePhoto =
        PhotoRequisite(
            id = "driving_license_photo",
            hintStringId = R.string.profile_drivers_license_photo_hint,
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
     * allowedChars holds T, R, the ten digits and a space, which covers every character that
     * appears in the hint.
     */
    val ibanNumber =
        TextRequisite(
            id = "iban_number",
            hintStringId = R.string.iban_number_hint,
            flags = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            hint = "TR00 0000 0000 0000 0000 0000 00",
            allowedChars = "TR0123456789 "
        )
    val taxPlateRecordPdf =
        FileRequisite(
            id = "tax_plate_record_pdf",
            hintStringId = R.string.profile_tax_plate_title,
            descriptionStringId = 0,
            subtitleStringId = R.string.profile_pdf_file_help,
            acceptedMimeList = listOf("application/pdf")
        )

    /**
     * The requisites the waiting page asks again for when rejected, in profile order.
     */
    fun getFirstRequisite() = criminalRecordPdf

    fun getSecondRequisite() = residentialAddressPdf

    fun getThirdRequisite() = taxPlateRecordPdf
}
