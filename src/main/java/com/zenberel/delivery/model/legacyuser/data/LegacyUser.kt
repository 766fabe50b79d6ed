/*
 * Bundles a courier profile with the country and the session string it was loaded with.
 */
package com.zenberel.delivery.model.legacyuser.data

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.CourierWithRelations

data class LegacyUser(val country: Country,
                      val user: CourierWithRelations,
                      val session: String)
