package com.zenberel.delivery.model.order_popup.local

import java.io.Serializable

import org.joda.time.Hours

/**
 * Rules for each pop-up that specify on what grounds the courier will be banned, if refuses to take another pop-up
 */
data class RejectionBanRules(
    /**
     * How many rejected pop-ups will trigger a ban
     */
    val rejectionsUntilBan: Int,
    /**
     * How long the ban will last
     */
    val banDuration: Hours
) : Serializable
