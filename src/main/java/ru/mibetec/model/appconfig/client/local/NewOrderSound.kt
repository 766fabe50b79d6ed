package ru.mibetec.model.appconfig.client.local

/**
 * How loud a new order announces itself; the config value is the lowercase name.
 */
enum class NewOrderSound {
    NONE,
    NORMAL,
    LOUD
}
