/*
 * Unchecked exception that carries the requisites that are missing and those that are unapproved.
 */
package com.zenberel.delivery.quarantine.data.local

import com.zenberel.delivery.model.user.requisites.structure.Requisite

class QuarantineDocumentRequisitesException(
    val missingRequisites: List<Requisite>,
    val unapprovedRequisites: List<Requisite>
) : RuntimeException()
