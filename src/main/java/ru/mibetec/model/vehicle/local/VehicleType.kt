/*
 * Represents a vehicle type as a node in a tree built from DTOs. The DTO constructor takes the
 * parent's id and builds this type's models, each stamped with this type's id. children and models
 * are mutable and left out of equals, hashCode and toString. isTruckRequired is computed once when
 * the object is built.
 */
package ru.mibetec.model.vehicle.local

import data.remote.api.vehicle.dto.VehicleTypeDto
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PreferenceCountryProvider

class VehicleType(
    val id: Int,
    val parentTypeId: Int?,
    val name: String,
    val description: String?,
    val tags: List<VehicleTag>,
    val isTransportType: Boolean,
    val sortOrder: Int
) {
    var children: List<VehicleType> = emptyList()
    var models: List<VehicleModel> = emptyList()
    /**
     * Evaluated once at construction, so a later country change does not update it.
     * requireInstance must already be set up. For country IN or VN it is true whatever the tags
     * are.
     */
    val isTruckRequired = PreferenceCountryProvider.requireInstance().currentCountry == Country.IN ||
        PreferenceCountryProvider.requireInstance().currentCountry == Country.VN ||
        tags.contains(VehicleTag.TRUCK)

    /**
     * The DTO id and name are asserted non-null. Null tags become an empty list, a null
     * isTransportType becomes false, and a null sortOrder becomes 0.
     */
    constructor(parent: VehicleType?, dto: VehicleTypeDto) : this(
        id = dto.id!!,
        parentTypeId = parent?.id,
        name = dto.name!!,
        description = dto.description,
        tags = dto.tags?.map { VehicleTag.fromString(it) } ?: emptyList(),
        isTransportType = dto.isTransportType == true,
        sortOrder = dto.sortOrder ?: 0
    ) {
        // Runs after the primary constructor. Each model gets this type's DTO id as its typeId.
        models = dto.models?.map { VehicleModel(dto.id!!, it) } ?: emptyList()
    }

    /**
     * Compares only the primary constructor fields, so types that differ only in children or
     * models are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleType) return false

        if (id != other.id) return false
        if (parentTypeId != other.parentTypeId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (tags != other.tags) return false
        if (isTransportType != other.isTransportType) return false
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // A null parent hashes the same as parent id 0.
        result = 31 * result + (parentTypeId ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + if (isTransportType) 1 else 0
        result = 31 * result + sortOrder
        return result
    }

    override fun toString(): String {
        return "VehicleType(id=$id, parentTypeId=$parentTypeId, name=$name, description=$description, tags=$tags, isTransportType=$isTransportType, sortOrder=$sortOrder)"
    }
}
