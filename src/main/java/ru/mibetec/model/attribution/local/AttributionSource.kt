package ru.mibetec.model.attribution.local

/**
 * Where an install attribution came from. Stored by name (toString is the name).
 */
enum class AttributionSource {
    ADJUST,
    APPSFLYER,
    UNKNOWN
}
