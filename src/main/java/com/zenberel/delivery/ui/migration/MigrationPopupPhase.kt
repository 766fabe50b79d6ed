/*
 * Maps each migration phase to its title and description string resources. HIDDEN maps to 0, which
 * is not a valid resource id, so that result must not be resolved as a string. Because the `when`
 * is exhaustive, a new phase constant will not compile until it is handled here.
 */
package com.zenberel.delivery.ui.migration

import br.delivery.R
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

fun MigrationPopupPhase.getPhaseTitleRes(): Int = when (this) {
    MigrationPopupPhase.HIDDEN -> 0
    MigrationPopupPhase.ANNOUNCED -> R.string.migration_popup_announce_title
    MigrationPopupPhase.AVAILABLE -> R.string.migration_popup_available_title
    MigrationPopupPhase.REQUIRED -> R.string.migration_popup_required_title
}

fun MigrationPopupPhase.getPhaseDescriptionRes(): Int = when (this) {
    MigrationPopupPhase.HIDDEN -> 0
    MigrationPopupPhase.ANNOUNCED -> R.string.migration_popup_announce_description
    MigrationPopupPhase.AVAILABLE -> R.string.migration_popup_available_description
    MigrationPopupPhase.REQUIRED -> R.string.migration_popup_required_description
}
