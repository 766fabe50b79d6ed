/*
 * Declares the commands the registration form presenter sends to its screen. Moxy queues these
 * calls and replays them when a view attaches, following the strategy annotation on each method.
 */
package com.zenberel.delivery.ui.authorization.registration

import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.model.network.Consts

/**
 * Under AddToEndSingle, the last call of each method is kept for replay. Methods marked
 * OneExecution are delivered once and not replayed after reattach.
 */
@AddToEndSingle
interface RegistrationFormView : MvpView {

    fun showForm()

    fun showStep(step: FormStep, isBackDirection: Boolean)

    @OneExecution
    fun showNetworkError(error: Consts.Errors)

    @OneExecution
    fun showErrorMessage(message: String)

    @OneExecution
    fun showValidationError(error: RegistrationField.ValidationError)

    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun closeScreen()
}
