/*
 * Operations a presenter calls on the resubmit screen: show the requisites, switch the submit
 * button state, and report success or an error.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import com.zenberel.delivery.model.user.requisites.structure.Requisite

interface ResubmitRequisitesView {
    fun displayRequisites(newRequisites: List<Requisite>)
    fun setSubmitButtonState(newState: SubmitButtonState)

    fun showSubmitSuccess()
    fun showError(errorText: String)

    enum class SubmitButtonState {
        DISABLED,
        ENABLED,
        PROGRESS
    }
}
