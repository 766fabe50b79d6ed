/*
 * Screen contract that the migration popup presenter fills on attach and calls back to proceed or
 * close.
 */
package com.zenberel.delivery.ui.migration

interface MigrationPopupView {
    fun showLogo(imageUrl: String)
    fun setTitleAndMessage(title: String, message: String)
    fun setPositiveButton(text: String)
    fun setNegativeButton(text: String)
    fun hideNegativeButton()
    fun proceed()
    fun close()
}
