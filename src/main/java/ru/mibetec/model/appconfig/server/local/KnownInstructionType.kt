/*
 * Instruction kinds known to the app, each tied to a wire code. fromCode compares codes exactly,
 * including case, and returns null for any other string.
 */
package ru.mibetec.model.appconfig.server.local

enum class KnownInstructionType(val code: String) {
    HOW_TO_GET_SNILS("how_to_get_snils"),
    HOW_TO_GET_INN("how_to_get_inn"),
    HOW_TO_MAKE_PHOTO("how_to_make_photo")
    ;

    companion object {
        fun fromCode(code: String): KnownInstructionType? {
            for (type in KnownInstructionType.values()) {
                if (type.code == code) {
                    return type
                }
            }
            return null
        }
    }
}
