package com.zenberel.delivery.model.subsidies

import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import io.reactivex.Completable
import ru.mibetec.base.model.base.NetworkResource

/**
 * Contract for subsidies: a network resource for the list, submitting the active set, and a
 * persisted selected flag.
 */
interface SubsidiesStore {
    val networkResource: NetworkResource<List<GovernmentSubsidy>>
    fun submitActiveSubsidies(activeSubsidies: List<GovernmentSubsidy>): Completable
    var isSelected: Boolean
}
