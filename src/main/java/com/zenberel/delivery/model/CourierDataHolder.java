package com.zenberel.delivery.model;

import java.util.List;

import ru.mibetec.model.courier.local.models.CourierWithRelations;

/**
 * A factory that always returns the courier it was built with, after passing it along with eml and
 * per to AuthorizationManager.access$5700.
 */
public final class CourierDataHolder implements AuthorizationManager.CourierFactory {

    public final CourierWithRelations courier;

    public CourierDataHolder(final CourierWithRelations courier) {
        this.courier = courier;
    }

    @Override
    public final CourierWithRelations create(final List eml, final List per) {
        CourierWithRelations courier = this.courier;
        AuthorizationManager.access$5700(courier, eml, per);
        return courier;
    }
}
