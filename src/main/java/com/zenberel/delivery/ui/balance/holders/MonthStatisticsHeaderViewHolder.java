/*
 * Holds the month-statistics header row. bind does nothing because MonthStatisticsHeaderItem
 * carries no data, so the row shows only what its layout defines.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.ui.balance.items.MonthStatisticsHeaderItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class MonthStatisticsHeaderViewHolder  extends BaseViewHolder<MonthStatisticsHeaderItem> {
    public MonthStatisticsHeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(MonthStatisticsHeaderItem item) {
    }
}
