/*
 * Immutable label and value pair, both plain strings, which StatisticsItemViewHolder shows on a
 * LabeledTextView.
 */
package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Data object for displaying generic statistics.
 */
public class StatisticsItem extends BaseListAdapter {
    private final String label;
    private final String value;

    public StatisticsItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getItemCount() {
        return R.id.statistics_item_vh;
    }
}
