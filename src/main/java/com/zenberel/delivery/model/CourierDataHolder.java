package com.zenberel.delivery.model;

import java.util.List;

import ru.mibetec.model.courier.local.models.CourierWithRelations;

/**
 * A factory that always returns the courier it was built with (the stored courier already carries
 * its transport type and requisites, so supportedVehicleTypes and availableRequisiteTypeKeys are
 * not used).
 */
public final class CourierDataHolder implements AuthorizationManager.CourierFactory {

    public final CourierWithRelations courier;

    public CourierDataHolder(final CourierWithRelations courier) {
        this.courier = courier;
    }

    @Override
    public final CourierWithRelations create(final List supportedVehicleTypes, final List availableRequisiteTypeKeys) {
        return courier;
    }
}
