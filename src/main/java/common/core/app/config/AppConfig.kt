package common.core.app.config

/**
 * Build settings read by AdjustAnalytics. The real values are not known, so every key is empty
 * or off: with an empty app token the Adjust SDK is not started with a real token.
 */
object AppConfig {
    fun getAppToken(): String = ""

    /** Expected form "(n1, n2, n3, n4, n5)"; empty because the secret is not known. */
    fun getSecretParts(): String = ""

    fun isSandbox(): Boolean = false

    fun useGlobalTokens(): Boolean = false
}
