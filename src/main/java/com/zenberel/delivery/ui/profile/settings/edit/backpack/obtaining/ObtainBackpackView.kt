/*
 * The calls ObtainBackpackPresenter makes to update the backpack screen.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

interface ObtainBackpackView {
    fun setReturnBackpackButton(text: String, visible: Boolean, enabled: Boolean)

    fun setTitle(string: String)

    fun showNotice(message: String)
}
