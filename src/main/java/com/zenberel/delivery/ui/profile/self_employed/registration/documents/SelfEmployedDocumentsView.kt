/*
 * Declares the commands the documents presenter sends to its screen, with Moxy strategies deciding
 * which are replayed to a recreated view. Commands without their own annotation, such as
 * showError, use AddToEndSingle, so only the latest call is kept. The per-field commands use
 * AddToEnd, so every call is replayed in order. Each show/hide pair shares a tag, so only the most
 * recent call of the pair survives.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.AddToEndSingle

import ru.mibetec.base.ui.views.SelectField

@AddToEndSingle
interface SelfEmployedDocumentsView : MvpView {

    fun showError(message: String)

    @AddToEnd
    fun showFieldError(field: SelfEmployedDocumentsField, error: String)

    @AddToEnd
    fun showFieldValidationError(field: SelfEmployedDocumentsField, error: String)

    @AddToEnd
    fun setFieldText(field: SelfEmployedDocumentsField, text: String)

    @AddToEnd
    fun setFieldEnabled(field: SelfEmployedDocumentsField, enabled: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "innConflict")
    fun showInnConflict()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "innConflict")
    fun hideInnConflict()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "extendedWait")
    fun showExtendedWait()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "extendedWait")
    fun hideExtendedWait()

    /**
     * Every call is replayed, so each field ends with its last status after recreation.
     */
    @AddToEnd
    fun setPhotoStatus(field: SelfEmployedDocumentsField, status: SelectField.Status)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepButton")
    fun showNextStepButton()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepButton")
    fun hideNextStepButton()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
    fun showNextStepProgress()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "nextStepProgress")
    fun hideNextStepProgress()

    /**
     * Shares the missingFields tag with hideMissingFields, so a replay either shows the last list
     * or hides it, never both.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "missingFields")
    fun showMissingFields(fields: List<SelfEmployedDocumentsField>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "missingFields")
    fun hideMissingFields()

}
