/*
 * Row data for an extra help entry, diffed and reported by its string id.
 */
package com.zenberel.delivery.ui.help.menu.list.extra

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class HelpExtraViewItem(
    val id: String,
    val name: String,
) : BaseListAdapter() {

    override fun getItemCount(): Int = R.id.help_extra_vh
}
