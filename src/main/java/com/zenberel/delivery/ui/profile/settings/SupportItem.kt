/*
 * List entry carrying the support hotline number; getItemCount returns the id that ProfileAdapter
 * maps to SupportViewHolder.
 */
package com.zenberel.delivery.ui.profile.settings

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class SupportItem(
    val number: String
) : BaseListAdapter() {
    override fun getItemCount(): Int {
        return R.id.profile_support
    }
}
