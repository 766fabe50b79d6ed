package ru.mibetec.model.analytics.screens

/**
 * The messages screens: the object itself is the messages list (Java callers pass INSTANCE),
 * with the support chat in Intercom and a single message beside it. None carries parameters.
 */
object AnalyticsScreens : Screen("messages", "messages") {
    @JvmField
    val INTERCOM_CHAT: Screen = object : Screen("messages", "intercom_chat") {}

    @JvmField
    val singleMessage: Screen = object : Screen("messages", "single_message") {}
}
