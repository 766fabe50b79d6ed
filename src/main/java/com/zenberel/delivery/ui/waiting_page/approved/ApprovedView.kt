package com.zenberel.delivery.ui.waiting_page.approved

/**
 * Defines the view from the [ApprovedFragment]
 */
interface ApprovedView {

    /**
     * Open the profile screen
     */
    fun openProfile()
}
