package com.zenberel.delivery.ui.orders.available.booking

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * AddToEndSingle keeps only the latest call of each command and replays it to a re-attached view.
 */
@AddToEndSingle
interface SingleTapBookingView : MvpView {

    /**
     * Changes text of a button
     */
    fun setAcceptButtonText(text: String)

    /**
     * Tells user the text and hides all inputs
     */
    fun showMessage(text: String)

    /**
     * Sets text of a title
     */
    fun setTitle(text: String)

    /**
     * Shows the variants to choose from
     */
    fun showVariants(variants: List<String>)

    fun showLoading()

}
