package ru.mibetec.model.appconfig.client.local

/**
 * The map the client config asks for; any other value means the OSM map, which needs nothing.
 */
enum class MapEngine {
    GOOGLE,
    KAKAO
}
