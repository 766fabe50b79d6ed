package com.zenberel.delivery.ui.order_filter.list.buyout

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

/** Модель элемента адаптера списка фильтров для отображения ввода выкупа. **/
internal data class OrderFilterBuyoutInputViewItem(
    val orderFilterId: Int,
    val hint: CharSequence,
    val amount: CharSequence,
    val isDisplayingError: Boolean
) : BaseListAdapter() {
    /**
     * Resource id that OrderFiltersAdapter maps to BuyoutInputViewHolder. Data class equality
     * decides whether the row's content changed.
     */
    override fun getItemViewType(): Int = R.id.order_filter_buyout_input_vh
}
