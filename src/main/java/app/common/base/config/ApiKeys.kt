package app.common.base.config

/**
 * Keys of outside services. The real AppsFlyer dev key is not known, so it is empty and
 * AppsFlyer is not started with a real key.
 */
object ApiKeys {
    fun appsFlyerDevKey(): String = ""
}
