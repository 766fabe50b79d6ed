package com.zenberel.delivery.model

/**
 * Type of DApplication's competitorsProvider field. Nothing in the app calls it, so it has no
 * members, and no class of the app makes one: the field stays unset.
 */
interface CompetitorsProvider
