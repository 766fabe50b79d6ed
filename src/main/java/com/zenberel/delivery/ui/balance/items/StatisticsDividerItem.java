package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Dummy object for dividing month statistics items.
 */
public class StatisticsDividerItem extends BaseListAdapter {
    /**
     * Carries no data; only its returned id tells this item apart from the others.
     */
    @Override
    public int getItemCount() {
        return R.id.statistics_divider_vh;
    }
}
