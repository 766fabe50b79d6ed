/*
 * A single key and string value of the client-side app config.
 */
package ru.mibetec.model.appconfig.client.local

data class AppClientConfigEntry(
    val key: String,

    val value: String
)
