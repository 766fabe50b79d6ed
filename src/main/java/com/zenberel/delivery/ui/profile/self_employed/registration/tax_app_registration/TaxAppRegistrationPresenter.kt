/*
 * Drives the tax-app registration step from the current courier's self-employed status. On first
 * attach it subscribes to courier updates and renders the status. If the courier is still
 * PENDING_NOT_REGISTERED, it also sends the registration request automatically, and the retry
 * button sends the same request through startRegistration. Each request shows progress while
 * running and re-renders on success, but shows an error dialog only for manual attempts; every
 * completed courier update re-renders too.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import io.reactivex.disposables.Disposable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.SelfEmployedStatus

class TaxAppRegistrationPresenter(private val selfEmployedProvider: SelfEmployedRepository,
                                  private val resources: TranslationResolver,
                                  private val manager: AuthorizationManager): BaseMoxyPresenter<TaxAppRegistrationView>() {

	/**
	 * Set in onFirstViewAttach from manager.courier, which must be non-null at that moment;
	 * onDestroy reads it to unsubscribe.
	 */
	private lateinit var wrapper: CourierWrapper

	private val updateListener = object : Updatable.UpdateListener {
		override fun onUpdateStarted(updatable: Updatable) {
		}

		override fun onUpdateCompleted(updatable: Updatable) {
			// Курьер обновился. Обновляем экран.
			updateViewByStatus()
		}

		override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
		}
	}

	private fun updateViewByStatus() {
		// Example: CANCELED shows the next-step button and hides the long wait; any status other
		// than the two listed does the opposite.
		when (wrapper.getModel().selfEmployedStatus) {
			SelfEmployedStatus.PENDING_NOT_REGISTERED,
			SelfEmployedStatus.CANCELED -> {
				// Если статус дал возможность посылать заявку на регистрацию - показываем эту возможность.
				viewState.showNextStepButton()
				viewState.hideExtendedWait()
			}

			else -> {
				// Если статус не дает повторно посылать заявку на регистрацию - показываем длительное ожидание и скрываем кнопку.
				viewState.hideNextStepButton()
				viewState.showExtendedWait()
			}
		}
	}

	fun startRegistration() {
		sendRegistration(false)
	}

	/**
	 * A true flag suppresses the error dialog (automatic attempt); false shows it (manual retry).
	 */
	private fun sendRegistration(showErrorDescription: Boolean) {
		// Progress is shown at subscription and hidden in doFinally, so it also goes away after an
		// error or disposal.
		val disposable = selfEmployedProvider.confirmRegistration()
				.observeOn(RxSchedulers.mainScheduler)
				.doOnSubscribe { showRequestProgress(it) }
				.doFinally { hideRequestProgress() }
				.subscribe(
						{ refreshStateAfterRequest() },
						{ showRegistrationError(showErrorDescription, it) })
		disposable.addUntilDestroy()
	}

	private fun showRequestProgress(disposable: Disposable) {
		viewState.showNextStepProgress()
	}

	private fun hideRequestProgress() {
		viewState.hideNextStepProgress()
	}

	private fun refreshStateAfterRequest() {
		// Re-renders from the courier model already held, not from the request result; a later
		// courier update re-renders again through the listener.
		updateViewByStatus()
	}

	private fun showRegistrationError(showErrorDescription: Boolean,
	                                  throwable: Throwable) {
		if (showErrorDescription) {
			// Не показываем текст ошибки в случае автоматической регистрации на этом экране.
			return
		}

		viewState.showError(resources.getString(R.string.self_employed_registration_server_error))
	}

	override fun onDestroy() {
		super.onDestroy()
		// Отписываемся от обновления курьера.
		wrapper.removeOnUpdateListener(updateListener)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		wrapper = manager.courier!!
		// Подписываемся на обновления курьера.
		wrapper.addOnUpdateListener(updateListener)
		updateViewByStatus()
		if (wrapper.getModel().selfEmployedStatus == SelfEmployedStatus.PENDING_NOT_REGISTERED) {
			sendRegistration(true)
		}
	}
}
