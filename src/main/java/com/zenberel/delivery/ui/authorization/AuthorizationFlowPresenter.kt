/*
 * On first attach, loads the registration form structure, with progress shown while loading, and
 * then sets the root of the flow's router from the form's title and subtitle. As picker and
 * confirm listener for the screens it creates, it moves through number, verification and
 * registration screens, hands acceptance to the parent coordinator, and submits the stored form
 * again after each choice. The form must have loaded before onNameChosen or onDecline is called.
 */
package com.zenberel.delivery.ui.authorization

import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.github.terrakok.cicerone.Router
import app.core.RxSchedulers
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory
import ru.mibetec.base.utils.MinDurationProgressTransformer

/**
 * Authorization flow presenter.
 *
 * @param innerRouter Flow router
 * @param coordinator Parent coordinator
 * @param registrationFormProvider Registration form provider
 * @param authorizationScreenFactory Authorization screen factory
 * @constructor Creates [AuthorizationFlowPresenter]
 */
class AuthorizationFlowPresenter(
    innerRouter: Router,
    private val coordinator: DialogScreenFactory.ActionListener,
    private val registrationFormProvider: RegistrationFormProviderContract,
    private val authorizationScreenFactory: DialogScreenFactory,
) : BaseMoxyFlowPresenter<AuthorizationFlowView>(innerRouter),
    DialogScreenFactory.NameListener,
    DialogScreenFactory.ConfirmListener {

    /**
     * Assigned only when the load succeeds; onDecline and onNameChosen read it and throw if it is
     * still unset.
     */
    private lateinit var registrationForm: RegistrationForm

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // observeOn comes before compose, so the progress callbacks and both subscriber handlers
        // run on the main scheduler.
        val disposable = registrationFormProvider.observeStructure()
            .observeOn(RxSchedulers.mainScheduler)
            .compose(
                MinDurationProgressTransformer<RegistrationForm>(
                    showProgress = { viewState.showProgress() },
                    hideProgress = { viewState.hideProgress() }
                )
            )
            .subscribe({ onRegistrationFormLoaded(it) }, { onRegistrationFormError(it) })

        // The subscription is kept only as long as the presenter lives.
        disposable.addUntilDestroy()
    }

    private fun onRegistrationFormLoaded(form: RegistrationForm) {
        registrationForm = form
        routeAfterFormLoad(form)
    }

    private fun onRegistrationFormError(e: Throwable) {
        // A load failure is rethrown wrapped in IllegalStateException; no screen is opened.
        throw IllegalStateException(e)
    }

    private fun routeAfterFormLoad(form: RegistrationForm) {
        // The number picker screen is the root in both branches.
        val choiceScreen = authorizationScreenFactory.createPickerScreen(this@AuthorizationFlowPresenter)

        // Start with the number screen alone unless both form values are present
        return when {
            // Example: title "123" with a blank or null subtitle gives only the picker; title and
            // subtitle both non-blank give a chain of picker then registration list, so the list
            // shows first with the picker beneath it.
            form.title.isNullOrBlank() || form.subtitle.isNullOrBlank() -> {
                innerRouter.newRootScreen(choiceScreen)
            }
            else -> {
                innerRouter.newRootChain(
                    choiceScreen,
                    authorizationScreenFactory.createListScreen(this)
                )
            }
        }
    }

    /**
     * Acceptance is passed to the ancestor coordinator that the factory found.
     */
    override fun onAccept() {
        coordinator.onAction()
    }

    override fun onDecline() {
        // Exit removes the current screen, then the registration list is pushed, so the list takes
        // its place in the stack.
        innerRouter.exit()
        innerRouter.navigateTo(authorizationScreenFactory.createListScreen(this@AuthorizationFlowPresenter))

        // Results and errors of the submit are ignored.
        registrationFormProvider.submitStructure(registrationForm)
            .subscribe({}, {})
            .addUntilDestroy()
    }

    /**
     * Example: stored title "123" and phoneNumber "123" with a non-blank subtitle open the
     * registration list; with a blank subtitle, or with any other phoneNumber, they open the
     * verification screen with callback true.
     */
    override fun onNameChosen(phoneNumber: String) {
        // Show registration form or verification screen
        if (registrationForm.title == phoneNumber) {
            if (!registrationForm.subtitle.isNullOrBlank()) {
                innerRouter.navigateTo(
                    authorizationScreenFactory.createListScreen(this@AuthorizationFlowPresenter)
                )
            } else {
                innerRouter.navigateTo(
                    authorizationScreenFactory.createOptionScreen(
                        phoneNumber = phoneNumber,
                        callback = true,
                        coordinator = this@AuthorizationFlowPresenter
                    )
                )
            }
        } else {
            innerRouter.navigateTo(
                authorizationScreenFactory.createOptionScreen(
                    phoneNumber = phoneNumber,
                    callback = true,
                    coordinator = this@AuthorizationFlowPresenter
                )
            )
        }

        // Runs after navigation in every branch; this method does not change the form before
        // submitting it.
        registrationFormProvider.submitStructure(registrationForm)
            .subscribe({}, {})
            .addUntilDestroy()
    }
}
