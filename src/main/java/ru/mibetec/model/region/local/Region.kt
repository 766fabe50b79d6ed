/*
 * Local model of a delivery region built from its network DTO, which must have id, name,
 * coordinates and UTC offset, or the constructor throws NullPointerException. A city code string
 * is derived from the id, and a Joda time zone is resolved lazily on first access. Equality and
 * hashing use only the six constructor fields.
 */
package ru.mibetec.model.region.local

import app.region.network.RegionDto
import org.joda.time.DateTimeZone

class Region(
        val id: Int,
        val name: String,
        val lat: Double,
        val lon: Double,
        val timezoneOffsetSeconds: Int, // смещение относительно UTC в секундах
        val timezoneName: String?
) {

    /**
     * Ids 1 to 17 map to fixed codes, and any other id, for example 42, falls back to "moscow".
     * This value is derived from id, so equals and hashCode leave it out.
     */
    val cityCode = when (id) {
        1 -> "moscow"
        2 -> "krasnodar"
        3 -> "spb"
        4 -> "ekaterinburg"
        5 -> "novosibirsk"
        6 -> "kazan"
        7 -> "n_novgorod"
        8 -> "chelyabinsk"
        9 -> "omsk"
        10 -> "rostov"
        11 -> "ufa"
        12 -> "samara"
        13 -> "perm"
        14 -> "volgograd"
        15 -> "saratov"
        16 -> "voronezh"
        17 -> "krasnoyarsk"
        else -> "moscow"
    }

    /**
     * Временная зона делегации
     */
    val dateTimeZone by lazy {
        // A null name fails the !! check and an unknown zone id makes forID throw; both are
        // caught, so a region with offset 10800 and no name gets a fixed UTC+3 zone of 10800000
        // milliseconds.
        try {
            // пробуем отдать зону по идентификатору
            DateTimeZone.forID(timezoneName!!)
        } catch (ex: Throwable) {
            // иначе отдаём временную зону по смещению
            DateTimeZone.forOffsetMillis(timezoneOffsetSeconds * 1000)
        }
    }

    constructor(dto: RegionDto)
            : this(dto.id!!, dto.name!!, dto.lat!!, dto.lon!!, dto.timezoneOffsetSeconds!!, dto.timezoneName
    )

    override fun toString(): String {
        return "Region(id=$id, name=$name, lat=$lat, lon=$lon, timezoneOffsetSeconds=$timezoneOffsetSeconds, timezoneName=$timezoneName)"
    }

    /**
     * Compares the constructor fields only; the city code and time zone are derived from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region) return false

        return id == other.id &&
                name == other.name &&
                lat == other.lat &&
                lon == other.lon &&
                timezoneOffsetSeconds == other.timezoneOffsetSeconds &&
                timezoneName == other.timezoneName
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier, so equal regions hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + timezoneOffsetSeconds
        result = 31 * result + (timezoneName?.hashCode() ?: 0)
        return result
    }
}
