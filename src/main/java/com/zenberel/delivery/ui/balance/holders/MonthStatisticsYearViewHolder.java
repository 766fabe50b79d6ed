/*
 * Shows the year heading that splits the monthly statistics list into sections. bind copies the
 * item's year string into yearTextView.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.balance.items.MonthStatisticsYearItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class MonthStatisticsYearViewHolder extends BaseViewHolder<MonthStatisticsYearItem> {
    private final TextView yearView;

    public MonthStatisticsYearViewHolder(Context context, View root) {
        super(context, root);
        yearView = root.findViewById(R.id.yearTextView);
    }

    @Override
    public void bind(MonthStatisticsYearItem item) {
        // getYear returns a String, so setText displays it as text rather than looking it up as a
        // resource id.
        yearView.setText(item.getYear());
    }
}
