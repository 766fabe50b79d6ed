package ru.mibetec.model.appconfig.client.local

/**
 * Stage of the move to the global app that the client config announces: no popup, an
 * announcement, an offer, or a required move.
 */
enum class MigrationPopupPhase {
    HIDDEN,
    ANNOUNCED,
    AVAILABLE,
    REQUIRED
}
