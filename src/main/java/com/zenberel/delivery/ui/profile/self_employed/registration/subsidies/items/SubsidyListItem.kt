/*
 * Row models for the subsidies list; each overrides getItemCount to return a view id, which the
 * adapter uses as the view type when choosing a holder.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class GovernmentSubsidyItem(
    val subsidyId: Long,
    val title: String,
    val isActive: Boolean,
) : BaseListAdapter() {
    override fun getItemCount(): Int =
        R.id.governmentSubsidyViewItem
}

data class NoSubsidiesItem(
    val title: String,
    val isActive: Boolean
) : BaseListAdapter() {
    override fun getItemCount(): Int =
        R.id.noSubsidiesViewItem
}
