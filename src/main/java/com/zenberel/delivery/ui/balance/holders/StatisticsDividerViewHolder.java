/*
 * Holds a divider row between statistics entries. bind is empty because StatisticsDividerItem
 * carries no data to show.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.ui.balance.items.StatisticsDividerItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class StatisticsDividerViewHolder extends BaseViewHolder<StatisticsDividerItem> {
    public StatisticsDividerViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(StatisticsDividerItem item) {
    }
}
