/*
 * Lets RequiredUpdatePresenter set the screen's texts and open the store.
 */
package com.zenberel.delivery.ui.autoupdate.required

interface RequiredUpdateView {

    fun setTitleAndMessage(title: String, message: String)

    fun openGooglePlay()

    fun setButtonTitle(buttonTitle: String)
}
