/*
 * Shows a statistics section title by copying the item's title string into titleTextView.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.balance.items.StatisticsTitleItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class StatisticsTitleViewHolder extends BaseViewHolder<StatisticsTitleItem> {
    /**
     * Assigned once in the constructor and afterwards only read by bind.
     */
    TextView titleView;

    public StatisticsTitleViewHolder(Context context, View itemView) {
        super(context, itemView);

        titleView = itemView.findViewById(R.id.titleTextView);
    }

    @Override
    public void bind(StatisticsTitleItem item) {
        titleView.setText(item.getTitle());
    }
}
