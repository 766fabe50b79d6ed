package com.zenberel.delivery.model.navigator.local

/**
 * How a navigator is asked to travel. AUTO leaves the choice to the navigator app (no mode is
 * sent), so a country's own default, e.g. two-wheeler, applies.
 */
enum class TransportMode {
    AUTO
}
