/*
 * Contract for a registration form source: a nullable current structure, a fixed country, a Single
 * yielding the form structure, and Completables for submitting a structure or the form.
 */
package com.zenberel.delivery.model.registration.form

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.country.Country

interface RegistrationFormProviderContract {

    val structure: RegistrationForm?

    val country: Country

    fun observeStructure(): Single<RegistrationForm>

    fun submitStructure(structure: RegistrationForm): Completable

    fun submitForm(): Completable
}
