/*
 * Builds a TaxAppRegistrationPresenter by passing the repository, translation resolver and
 * authorization manager straight to its constructor with no other setup; the class also extends
 * FragmentRouting for TaxAppRegistrationFragment.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import app.di.locale.TranslationResolver
import app.ui.FragmentRouting

class TaxAppRegistrationPresenterFactory : FragmentRouting<TaxAppRegistrationFragment>() {
	fun createPresenter(selfEmployedProvider: SelfEmployedRepository,
	                    resources: TranslationResolver,
	                    manager: AuthorizationManager): TaxAppRegistrationPresenter {
		return TaxAppRegistrationPresenter(selfEmployedProvider, resources, manager)
	}
}
