package ru.mibetec.model.appconfig.client.local

/**
 * Map provider the client config asks for.
 */
enum class MapEngine {
    GOOGLE,
    KAKAO
}
