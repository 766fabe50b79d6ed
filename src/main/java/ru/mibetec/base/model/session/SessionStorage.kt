/*
 * A contract for a per-country holder of a nullable session string.
 */
package ru.mibetec.base.model.session

import ru.mibetec.base.model.country.Country

interface SessionStorage {

    val country: Country
    val session: String?

    fun setSession(session: String?)

}
