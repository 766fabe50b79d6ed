/*
 * Shows one generic statistic as a label and value pair on a LabeledTextView.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.ui.balance.items.StatisticsItem;
import com.zenberel.delivery.ui.profile.LabeledTextView;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class StatisticsItemViewHolder extends BaseViewHolder<StatisticsItem> {
    private final LabeledTextView labeledTextView;

    public StatisticsItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The item view itself must be a LabeledTextView. Any other root view makes this cast
        // throw ClassCastException when the holder is created.
        labeledTextView = (LabeledTextView) itemView;
    }

    @Override
    public void bind(StatisticsItem item) {
        labeledTextView.setLabel(item.getLabel());
        labeledTextView.setValue(item.getValue());
    }
}
