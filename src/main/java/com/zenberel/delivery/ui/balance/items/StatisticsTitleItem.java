/*
 * Immutable title string for a statistics section heading, which StatisticsTitleViewHolder copies
 * into its title view.
 */
package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Data object for displaying statistics section title.
 */
public class StatisticsTitleItem extends BaseListAdapter {
    private final String title;

    public StatisticsTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemCount() {
        return R.id.statistics_title_vh;
    }
}
