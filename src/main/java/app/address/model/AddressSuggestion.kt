package app.address.model

import app.address.network.AddressSuggestionDto
import ru.mibetec.base.utils.GeoLocation

/**
 * This class represents an address that is returned from the address search API.
 *
 * @property fullAddress the address in full
 * @property streetLevelAddress the detailed address
 * @property cityLevelAddress an address without details
 * @property point contains the coordinates of the address
 */
data class AddressSuggestion(
    val fullAddress: String,
    val streetLevelAddress: String?,
    val cityLevelAddress: String?,
    val point: GeoLocation?,
) {

    /**
     * Throws if formatted_address is missing. point is set only when both latitude and longitude
     * are present.
     */
    constructor(dto: AddressSuggestionDto) : this(
        dto.fullAddress!!,
        dto.streetLevelAddress,
        dto.cityLevelAddress,
        if (dto.lat != null && dto.lon != null) GeoLocation(dto.lat, dto.lon) else null
    )
}
