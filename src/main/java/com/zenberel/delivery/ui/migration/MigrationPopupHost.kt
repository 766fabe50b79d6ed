/*
 * Implemented by activities that host MigrationPopupFragment; its close() casts the activity to
 * this type.
 */
package com.zenberel.delivery.ui.migration

interface MigrationPopupHost {
    fun close()
}
