/*
 * Contract for self-employed registration state: queries on agreement, current step and missing
 * documents, setters for locally kept flags, and three server actions returned as Completables.
 */
package com.zenberel.delivery.model.self_employed

import com.zenberel.delivery.model.self_employed.local.MissingDocument
import io.reactivex.Completable

interface SelfEmployedRepository {

    fun isRegistrationOpened(): Boolean
    fun isAgreedToSelfEmployment(): Boolean
    /**
     * A null result means there is no registration step to show.
     */
    fun getRegistrationStep(): SelfEmployedRegistrationStep?
    fun getMissingDocuments(): List<MissingDocument>
    fun isCashlessOrdersCountUnchanged(): Boolean

    fun setRegistrationOpened(opened: Boolean)
    fun setDocumentsClarificationRequested(requested: Boolean)
    fun setInnClarified(clarified: Boolean)
    fun setAgreedToSelfEmployment(agreed: Boolean)

    fun confirmPermissions(): Completable
    fun confirmRegistration(): Completable
    fun cancelRegistration(): Completable
}
