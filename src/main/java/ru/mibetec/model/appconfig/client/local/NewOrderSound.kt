package ru.mibetec.model.appconfig.client.local

/**
 * Sound of the new-orders notification the client config asks for.
 */
enum class NewOrderSound {
    NONE,
    NORMAL,
    LOUD
}
