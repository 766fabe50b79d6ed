/*
 * Immutable values for one month's statistics row: month, earnings and order count as
 * display-ready strings, plus a highlight flag.
 */
package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Data object for displaying courier's monthly statistics.
 */
public class MonthStatisticsItem extends BaseListAdapter {
    private final String month;
    private final String earnings;
    private final String ordersCount;
    /**
     * When true, MonthStatisticsItemViewHolder paints the row with background_back instead of
     * background_front.
     */
    private final boolean highlighted;

    public MonthStatisticsItem(String month, String earnings, String ordersCount, boolean highlighted) {
        this.month = month;
        this.earnings = earnings;
        this.ordersCount = ordersCount;
        this.highlighted = highlighted;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getMonth() {
        return month;
    }

    /**
     * Kept as a String, so the holder sets it as text rather than as a resource id.
     */
    public String getOrdersCount() {
        return ordersCount;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public int getItemCount() {
        return R.id.month_statistics_item_vh;
    }
}
