/*
 * Matches each raw code to an ApiParameterErrorCode name ignoring case, substitutes UNKNOWN when
 * nothing matches, then drops duplicates.
 */
package ru.mibetec.model.add_contract_point.local

import ru.mibetec.base.model.network.error.ApiParameterErrorCode

class InvalidAddressException(val rawCodes: List<String>) : RuntimeException() {
    val codes: List<ApiParameterErrorCode> =
        rawCodes.map { rawCode ->
            ApiParameterErrorCode.values().firstOrNull {
                it.name.equals(rawCode, true)
            } ?: ApiParameterErrorCode.UNKNOWN
        }.distinct()
}
