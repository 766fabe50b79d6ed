/*
 * Presenter-driven contract: hide the indicator or show its text.
 */
package com.zenberel.delivery.ui.surge_pricing

interface SurgePricingView {
    fun hide()
    fun showText(text: CharSequence)
}
