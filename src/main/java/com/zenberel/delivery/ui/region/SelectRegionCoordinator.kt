/*
 * Coordinator for the standalone region selection screen, which ignores the change result.
 */
package com.zenberel.delivery.ui.region

class SelectRegionCoordinator : RegionListFragment.Coordinator {
    override fun onRegionChangeResult(changed: Boolean) = Unit
}
