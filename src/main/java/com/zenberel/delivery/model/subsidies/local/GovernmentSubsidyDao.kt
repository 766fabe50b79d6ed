/*
 * Storage operations for the cached subsidy list.
 */
package com.zenberel.delivery.model.subsidies.local

interface GovernmentSubsidyDao {
    fun getAll(): List<GovernmentSubsidy>

    fun clear()

    fun replaceAll(documents: List<GovernmentSubsidy>)
}
