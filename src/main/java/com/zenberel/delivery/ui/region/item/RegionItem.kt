/*
 * Pairs a Region with its selected flag for the region list; regionId reads the wrapped region's
 * id.
 */
package com.zenberel.delivery.ui.region.item

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.region.local.Region

class RegionItem(val region: Region, val isSelected: Boolean) : BaseListAdapter() {
    override fun getItemCount(): Int = R.id.region_view_item

    val regionId: Int get() = region.id
}
