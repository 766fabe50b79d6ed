/*
 * Shows one month's statistics row. The month name, earnings and order count arrive as ready-made
 * strings, and a background color marks highlighted months.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.balance.items.MonthStatisticsItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class MonthStatisticsItemViewHolder extends BaseViewHolder<MonthStatisticsItem> {
    /**
     * The root is kept so bind can recolor the whole row rather than a single child view.
     */
    private final View root;
    private final TextView monthView;
    private final TextView earningsView;
    private final TextView ordersCountView;

    public MonthStatisticsItemViewHolder(Context context, View root) {
        super(context, root);
        this.root = root;
        monthView = root.findViewById(R.id.monthTextView);
        earningsView = root.findViewById(R.id.earningsTextView);
        ordersCountView = root.findViewById(R.id.ordersCountTextView);
    }

    @Override
    public void bind(MonthStatisticsItem item) {
        monthView.setText(item.getMonth());
        earningsView.setText(item.getEarnings());
        // The order count is a String, so setText shows it as text and never treats it as a
        // resource id.
        ordersCountView.setText(item.getOrdersCount());

        // Both branches set a color, so a row rebound after a highlighted item goes back to
        // background_front instead of keeping background_back.
        if (item.isHighlighted()) {
            root.setBackgroundColor(context.getResources().getColor(R.color.background_back));
        } else {
            root.setBackgroundColor(context.getResources().getColor(R.color.background_front));
        }
    }
}
