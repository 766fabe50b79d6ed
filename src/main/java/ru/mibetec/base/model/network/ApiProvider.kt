package ru.mibetec.base.model.network

import com.google.gson.GsonBuilder

interface ApiProvider {
    /**
     * Defaults are the legacy API, a fresh GsonBuilder and "Mibetec" as the log tag.
     */
    fun <T> createApi(api: Class<T>, apiType: ApiType = ApiType.LEGACY_1_x, gsonBuilder: GsonBuilder = GsonBuilder(), tag: String = "Mibetec"): T
}
