package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Data object for displaying section heading in courier's monthly statistics.
 */
public class MonthStatisticsYearItem extends BaseListAdapter {
    /**
     * Year is a preformatted string, shown verbatim as the section heading.
     */
    private final String year;

    public MonthStatisticsYearItem(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int getItemCount() {
        return R.id.month_statistics_year_vh;
    }
}
