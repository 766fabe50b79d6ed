package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Dummy object for displaying month statistics header.
 */
public class MonthStatisticsHeaderItem extends BaseListAdapter {
    /**
     * No fields at all; the returned id alone tells this header item apart.
     */
    @Override
    public int getItemCount() {
        return R.id.month_statistics_header_vh;
    }
}
