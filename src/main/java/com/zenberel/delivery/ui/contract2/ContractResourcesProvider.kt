/*
 * Returns the Android resources of a given contract availability dialog fragment.
 */
package com.zenberel.delivery.ui.contract2

import android.content.res.Resources

class ContractResourcesProvider {
    fun getFragmentResources(fragment: ContractAvailabilityDialog): Resources = fragment.resources
}
