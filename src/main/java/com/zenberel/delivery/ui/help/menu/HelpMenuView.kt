/*
 * Callbacks HelpMenuPresenter uses to drive the help screen (loading, error text, rows, title,
 * navigation and dialogs), implemented by HelpMenuFragment.
 */
package com.zenberel.delivery.ui.help.menu

import ru.mibetec.base.ui.adapter.BaseListAdapter

interface HelpMenuView {

    fun showLoading()

    fun hideLoading()

    fun showErrorText(errorMessage: String)

    fun hideErrorText()

    fun showItems(viewItems: List<BaseListAdapter>)

    fun setTitle(title: String)

    fun openHelpArticle(name: String, url: String)

    fun openReport()

    fun openAbout()

    fun showLogoutDialog()

    fun navigateToOrders()

    fun showAlert(errorMessage: String)

    fun openTestUtils()
}
