/*
 * Chooses which migration popup to show and records that it was shown.
 */
package com.zenberel.delivery.model.bank

import com.zenberel.delivery.model.migration.popup.MigrationPopup

interface MigrationPopupRepository {

    fun getPopupToShow(): MigrationPopup?
    fun markShown(popup: MigrationPopup)
}
