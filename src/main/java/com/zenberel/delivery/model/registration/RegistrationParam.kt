/*
 * Fixed set of registration fields, each pairing a server field name with a ParamType.
 * RegistrationRequestBuilder uses that type both to check the value passed to addParam and to
 * choose how to encode it: TEXT as a trimmed string, BOOLEAN as "1" or "0", IMAGE as a Bitmap part
 * and FILE as a PDF part. Constant names and wire names often differ, so match server fields by
 * paramName. Ad hoc fields outside this list use TextRegistrationParam or
 * BooleanRegistrationParam.
 */
package com.zenberel.delivery.model.registration

enum class RegistrationParam(override val paramName: String, override val paramType: ParamType) :
    RegistrationParamSpec {
    PHONE("phone", ParamType.TEXT),
    CODE("code", ParamType.TEXT),
    REGION_ID("region_id", ParamType.TEXT),
    NAME("user_name", ParamType.TEXT),
    SURNAME("user_surname", ParamType.TEXT),
    SURNAME_SUFFIX("name_suffix", ParamType.TEXT),
    MOTHER_NAME("mother_last_name", ParamType.TEXT),
    MIDDLE_NAME("user_middlename", ParamType.TEXT),
    EMAIL("email", ParamType.TEXT),
    /**
     * Sent as picture3, alongside picture1 and picture2 of the passport constants below; the
     * number in the wire name does not follow declaration order.
     */
    FACE_PHOTO("picture3", ParamType.IMAGE),
    BIRTH_DATE("date_of_birth", ParamType.TEXT),
    PASSPORT_SERIES_NUMBER("passport_number", ParamType.TEXT),
    PASSPORT_PHOTO1("picture1", ParamType.IMAGE),
    PASSPORT_PHOTO2("picture2", ParamType.IMAGE),
    SNILS_PHOTO("snils_photo", ParamType.IMAGE),
    INN_PHOTO("inn_photo", ParamType.IMAGE),
    EMERGENCY_CONTACT_PERSON("emergency_contact_person", ParamType.TEXT),
    EMERGENCY_CONTACT_PHONE("emergency_contact_phone", ParamType.TEXT),
    RULES_ACCEPTED("rules_accepted", ParamType.TEXT),
    CURP_NUMBER("curp_number", ParamType.TEXT),
    VOTER_ID_CARD_FRONT_PHOTO("voter_id_card_front_photo", ParamType.IMAGE),
    VOTER_ID_CARD_BACK_PHOTO("voter_id_card_back_photo", ParamType.IMAGE),
    /**
     * FILE values must be Files with a pdf extension, or buildRequest throws; this holds for every
     * FILE constant here.
     */
    CIF_FILE("cif_pdf", ParamType.FILE),
    CLABE_NUMBER("clabe_number", ParamType.TEXT),
    ACCOUNT_STATUS_PHOTO("account_status_photo", ParamType.IMAGE),
    /**
     * Needs a Boolean value; true is sent as "1" and false as "0".
     */
    LEGAL_ENTITY("is_legal", ParamType.BOOLEAN),
    DRIVING_LICENSE_NUMBER("driving_license_number", ParamType.TEXT),
    DRIVING_LICENSE_PHOTO("driving_license_photo", ParamType.IMAGE),
    DRIVING_LICENSE_FRONT_PHOTO("driving_license_front_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_PHOTO("address_confirmation_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_FRONT_PHOTO("address_confirmation_front_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_BACK_PHOTO("address_confirmation_back_photo", ParamType.IMAGE),
    LEGAL_CERTIFICATE_PHOTO("legal_certificate_photo", ParamType.IMAGE),
    LEGAL_CONFIRMATION_PHOTO("legal_confirmation_photo", ParamType.IMAGE),
    BANK_ACCOUNT_STATEMENT_FRONT_PHOTO("bank_account_statement_photo", ParamType.IMAGE),
    BANK_ACCOUNT_STATEMENT_BACK_PHOTO("bank_account_statement_back_photo", ParamType.IMAGE),
    BANK_ID("bank_id", ParamType.TEXT),
    /**
     * The wire names differ from the constant names: this one is sent as paysys_id and the next as
     * paysys_account.
     */
    RUSSIA_BIC("paysys_id", ParamType.TEXT),
    RUSSIA_BANK_ACCOUNT_NUMBER("paysys_account", ParamType.TEXT),
    BANK_ACCOUNT_NUMBER("bank_account_number", ParamType.TEXT),
    BANK_ACCOUNT_HOLDER_NAME("bank_account_holder_name", ParamType.TEXT),
    ID_CARD_FRONT_PHOTO("id_card_front_photo", ParamType.IMAGE),
    ID_CARD_BACK_PHOTO("id_card_back_photo", ParamType.IMAGE),
    ID_CARD_NUMBER("id_card_number", ParamType.TEXT),
    PH_ADDRESS_STREET("home_street", ParamType.TEXT),
    PH_ADDRESS_CITY("home_city", ParamType.TEXT),
    PH_ADDRESS_PROVINCE("home_province", ParamType.TEXT),
    /**
     * Has the same wire name as BR_REGISTRATION_PLATE, but the two are separate keys in the
     * builder's map, so both can be set at once.
     */
    VN_VEHICLE_REGISTRATION_PLATE("vehicle_registration_plate", ParamType.TEXT),
    VN_ADDRESS("residential_address", ParamType.TEXT),
    IBAN_NUMBER("iban_number", ParamType.TEXT),
    CRIMINAL_RECORD_FILE("criminal_record_pdf", ParamType.FILE),
    RESIDENTIAL_ADDRESS_PDF("residential_address_pdf", ParamType.FILE),
    /**
     * Sent as cif_photo, while CIF_FILE is sent as cif_pdf.
     */
    TAX_ID_PHOTO("cif_photo", ParamType.IMAGE),
    TAX_ID_NUMBER("tax_id_number", ParamType.TEXT),
    TAX_ID_NUMBER_BRAZIL("cpf_number", ParamType.TEXT),
    TAX_ID_NUMBER_LEGAL_BRAZIL("cnpj_number", ParamType.TEXT),
    NBI_CLEARANCE_PHOTO("nbi_clearance_photo", ParamType.IMAGE),
    VEHICLE_ORCR_PHOTO("vehicle_orcr_photo", ParamType.IMAGE),
    PAN_CARD_PHOTO("pan_card_photo", ParamType.IMAGE),
    PAN_NUMBER("pan_number", ParamType.TEXT),
    TRANSPORT_TYPE("vehicle_type_id", ParamType.TEXT),
    HAS_BICYCLE("has_bicycle", ParamType.BOOLEAN),
    CITIZENSHIP("citizenship", ParamType.TEXT),
    PREFERRED_EMPLOYMENT_TYPE("employment_type", ParamType.TEXT),
    TR_WORKING_TYPE("turkish_working_type", ParamType.TEXT),
    TR_TAX_PLATE_RECORD("tax_plate_record_pdf", ParamType.FILE ),
    PROMO_CODE("referral_promo_code", ParamType.TEXT),
    IN_BANK_ACCOUNT_NUMBER("account_number", ParamType.TEXT),
    IN_IFSC_NUMBER("ifsc_number", ParamType.TEXT),
    BR_REGISTRATION_PLATE("vehicle_registration_plate", ParamType.TEXT),
    BR_REGISTRATION_PHOTO("crv_photo", ParamType.IMAGE);
}
