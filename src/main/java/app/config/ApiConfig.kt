package app.config

/**
 * API host settings that Country builds its URLs from: "https://<prefix>.<apiDomain>", or
 * "https://<prefix>-<cc>.<apiDomain>" when useGlobal() is true. The real domain is not known, so
 * each value comes from a JVM system property. Without one the domain is "delivery.invalid": the
 * ".invalid" top-level domain is reserved and never resolves, so no run calls an outside host.
 * To reach a server, set the "api_override" preference (read by Consts.getBaseUrl when
 * BuildInfo.isDebug()), e.g. to the loopback URL of the backend stand-in in stubs/backend.
 */
object ApiConfig {

    fun apiDomain(): String = System.getProperty("courier.api.domain", "delivery.invalid")

    fun defaultApiPrefix(): String = System.getProperty("courier.api.prefix", "api")

    /**
     * Prepended to apiDomain() without a dot, so a non-empty prefix ends with one.
     */
    fun servicePrefix(): String = System.getProperty("courier.api.service_prefix", "")

    fun useGlobal(): Boolean = System.getProperty("courier.api.global", "false").toBoolean()

    /**
     * Country used until one is saved; br, as the app's package br.delivery is Country.BR's.
     */
    fun defaultCountryCode(): String = System.getProperty("courier.country", "br")
}
