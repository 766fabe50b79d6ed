/*
 * Room entity for install attribution, one row per source, with derived organic and referral
 * checks.
 */
package ru.mibetec.model.attribution.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity
data class Attribution(
        @PrimaryKey val attributionSource: AttributionSource,
        val mediaSource: String,
        val campaign: String?,
        val installTime: DateTime
) {

    /**
     * Returns the campaign only when mediaSource equals "referral_program" exactly, otherwise
     * null.
     */
    val referralProgramCampaign: String?
        get() = if (mediaSource == "referral_program") campaign else null

    val isOrganic: Boolean
        get() = mediaSource == "organic"

    companion object
}
