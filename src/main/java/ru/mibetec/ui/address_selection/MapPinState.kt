package ru.mibetec.ui.address_selection

/**
 * What the pin over the map centre shows: at rest, resolving the address under it, dragged with
 * the map, or failed to resolve.
 */
enum class MapPinState {
    IDLE,
    LOADING,
    MOVING,
    ERROR
}
