package com.zenberel.delivery.ui.order_filter.list.filter

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

/** Модель элемента адаптера списка фильтров для отображения обычного фильтра. **/
internal data class OrderFilterViewItem(
    val orderFilterId: Int,
    val title: CharSequence,
    val subtitle: CharSequence?,
    val isChecked: Boolean
) : BaseListAdapter() {
    /**
     * Resource id that OrderFiltersAdapter maps to OrderFilterViewHolder. Equality covers
     * isChecked, so toggling counts as a content change of the same row.
     */
    override fun getItemViewType(): Int = R.id.order_filter_vh
}
