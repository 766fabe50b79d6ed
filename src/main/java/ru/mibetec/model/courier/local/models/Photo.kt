/*
 * Pairs a courier photo URL with its document type and reads a set of photos from one JSON object.
 * Each Type carries the JSON field name under which its URL arrives. parseList walks all types in
 * declaration order and builds a Photo for every key where getStringOrNull returns a value,
 * skipping the rest, so the list order follows the enum rather than the JSON.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.getStringOrNull

/**
* Фото курьера + [type], указывающий тип фотографии:
* например, фото лица, а может фото документов
*/
class Photo(
        val type: Type,
        val url: String
) {

    /**
     * The key is the exact JSON field name, letter case included. Renaming a constant changes
     * nothing on the wire, but changing a key changes which field is read.
     */
    enum class Type(val key: String) {
        FACE("face_photo"),
        PASSPORT1("passport_first_page"),
        PASSPORT2("passport_second_page"),
        STUDENT_ID("student_card"),
        OGRN("OGRN_photo"),
        DRIVING_LICENSE("driving_license"),
        SNILS("snils_photo"),
        INN("inn_photo"),
        SELFIE("selfie_photo"),
        RESIDENTIAL_ADDRESS_PHOTO("residential_address_photo"),
        BACKPACK_RECEIVED_PHOTO("backpack_received_photo"),
        BACKPACK_RETURNED_PHOTO("backpack_returned_photo"),
        VOTER_ID_CARD_FRONT_PHOTO("voter_id_card_front_photo"),
        VOTER_ID_CARD_BACK_PHOTO("voter_id_card_back_photo"),
        DRIVING_LICENSE_PHOTO("driving_license_photo"),
        CIF_PHOTO("cif_photo"),
        ACCOUNT_STATUS_PHOTO("account_status_photo"),
        ADDRESS_CONFIRMATION_PHOTO("address_confirmation_photo"),
        LEGAL_CERTIFICATE_PHOTO("legal_certificate"),
        BANK_ACCOUNT_STATEMENT_FRONT_PHOTO("bank_account_statement_photo"),
        BANK_ACCOUNT_STATEMENT_BACK_PHOTO("bank_account_statement_back_photo"),
        PAN_CARD_PHOTO("pan_card_photo"),
        ADDRESS_CONFIRMATION_FRONT_PHOTO("address_confirmation_front_photo"),
        ADDRESS_CONFIRMATION_BACK_PHOTO("address_confirmation_back_photo"),
        DRIVING_LICENSE_FRONT_PHOTO("driving_license_front_photo"),
        DRIVING_LICENSE_BACK_PHOTO("driving_license_back_photo"),
        NBI_CLEARANCE_PHOTO("nbi_clearance_photo"),
        VEHICLE_ORCR_PHOTO("vehicle_orcr_photo"),
        CRIMINAL_RECORD_PHOTO("criminal_record_photo"),
        LEGAL_CONFIRMATION_PHOTO("legal_confirmation_photo"),
        ID_CARD_FRONT_PHOTO("id_card_front_photo"),
        ID_CARD_BACK_PHOTO("id_card_back_photo"),
        VEHICLE_REGISTRATION("crv_photo")
    }

    override fun toString(): String {
        return "Photo(type=$type, url='$url')"
    }

    companion object {
        /**
         * An object containing none of these fields gives an empty list, and fields not named by
         * any key are ignored.
         */
        fun parseList(json: JSONObject) = Photo.Type.values()
                .mapNotNull { json.getStringOrNull(it.key)?.let { url -> Photo(it, url) } }
    }
}
