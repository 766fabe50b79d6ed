package com.zenberel.delivery.model.waiting_page.local

/**
 * The page a courier awaiting access is shown, as WaitingPageManagerImpl.computeState derives it.
 */
enum class WaitingPageState {
    WAITING,
    RESUBMIT,
    APPROVED,
    FAILED,
    BANNED
}
