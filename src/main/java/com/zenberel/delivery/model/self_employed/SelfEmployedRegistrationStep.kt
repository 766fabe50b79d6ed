/*
 * Defines the four steps of self-employed registration in the order they are presented, each
 * carrying string resource ids for its title when incomplete and complete and for its invitation
 * title and message. The repository picks one of these from the courier's status, and
 * trackStepOpened reports the opened step to analytics.
 */
package com.zenberel.delivery.model.self_employed

import br.delivery.R
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.SelfEmployedStep1Event
import ru.mibetec.model.analytics.events.SelfEmployedStep2Event
import ru.mibetec.model.analytics.events.SelfEmployedStep3Event
import ru.mibetec.model.analytics.events.SelfEmployedStep4Event

enum class SelfEmployedRegistrationStep(
    val titleWhenIncomplete: Int,
    val titleWhenComplete: Int,
    val invitationTitle: Int,
    val invitationMessage: Int
) {

    TAX_APP_REGISTRATION(
        R.string.self_employed_registration_step_tax_app_registration_incomplete,
        R.string.self_employed_registration_step_tax_app_registration_complete,
        R.string.self_employed_invitation_tax_app_registration_title,
        R.string.self_employed_invitation_tax_app_registration_message
    ),
    DOCUMENTS_CHECK(
        R.string.self_employed_registration_step_documents_incomplete,
        R.string.self_employed_registration_step_documents_complete,
        R.string.self_employed_invitation_check_documents_title,
        R.string.self_employed_invitation_check_documents_message
    ),
    GOVERNMENT_SUBSIDIES(
        R.string.self_employed_registration_step_government_subsidies_incomplete,
        R.string.self_employed_registration_step_government_subsidies_complete,
        R.string.self_employed_invitation_set_subsidies_title,
        R.string.self_employed_invitation_set_subsidies_message
    ),
    TAX_APP_PERMISSIONS(
        R.string.self_employed_registration_step_tax_app_permissions_incomplete,
        0,
        R.string.self_employed_invitation_give_permissions_title,
        R.string.self_employed_invitation_give_permissions_message
    );

    /**
     * The when lists every constant, so it is exhaustive: adding a step will not compile until it
     * is mapped to an event here. Steps map to the numbered events 1 to 4 in declaration order,
     * and skipped is passed through unchanged.
     */
    fun trackStepOpened(skipped: Boolean) {
        val event = when (this) {
            TAX_APP_REGISTRATION -> SelfEmployedStep1Event(skipped)
            DOCUMENTS_CHECK -> SelfEmployedStep2Event(skipped)
            GOVERNMENT_SUBSIDIES -> SelfEmployedStep3Event(skipped)
            TAX_APP_PERMISSIONS -> SelfEmployedStep4Event(skipped)
        }
        Analytics.trackEvent(event)
    }
}
