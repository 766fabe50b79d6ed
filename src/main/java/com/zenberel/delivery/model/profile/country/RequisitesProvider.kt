/*
 * Supplies the ordered list of profile requisites to collect.
 */
package com.zenberel.delivery.model.profile.country

import com.zenberel.delivery.model.user.requisites.structure.Requisite

interface RequisitesProvider {

    fun getRequisites(): List<Requisite>
}
