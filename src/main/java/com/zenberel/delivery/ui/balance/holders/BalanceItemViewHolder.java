/*
 * Binds a BalanceItem into the balance row. The row has a labeled value, an optional
 * hold-for-payout line, a top-up button shown only when allowed, and a button that opens
 * BalanceActivity with the item's balances. The constructor looks up the views and captures the
 * current currency formatter once. bind then sets every piece of visible state from the item, so
 * each call overwrites whatever an earlier bind left behind.
 */
package com.zenberel.delivery.ui.balance.holders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.balance.BalanceActivity;
import com.zenberel.delivery.ui.balance.items.BalanceItem;
import com.zenberel.delivery.ui.profile.LabeledTextView;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;

import app.format.currency.CurrencyFormatProviderImpl;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class BalanceItemViewHolder extends BaseViewHolder<BalanceItem> {
    private final CurrencyFormatUtils currencyFormatter;
    private final LabeledTextView valueView;
    private final TextView holdAmountView;
    private final Button topUpButton;
    private final Button showBalanceButton;

    public BalanceItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Fetched once per holder, so amounts bound later are formatted with the utils that were
        // current when the holder was built.
        currencyFormatter = CurrencyFormatProviderImpl.getCurrentFormatUtils();
        valueView = itemView.findViewById(R.id.labeledTextView);
        holdAmountView = itemView.findViewById(R.id.balanceLicHoldAmountTextView);
        topUpButton = itemView.findViewById(R.id.topUpButton);
        showBalanceButton = itemView.findViewById(R.id.showBalance);
    }

    private void onTopUpClicked(View view) {
        TopUpBalanceActivity.start(context);
    }

    @Override
    public void bind(BalanceItem item) {
        valueView.setValue(item.getValue());
        valueView.setLabel(item.getLabel());

        // getHoldAmount returns null for both a missing and a zero hold, so a hold of 0.00 hides
        // the line instead of showing a zero amount.
        if (item.getHoldAmount() != null) {
            // The text is the localized hold_for_payout string, one space, then the amount
            // formatted by the captured formatter.
            holdAmountView.setText(context.getString(R.string.hold_for_payout) + " " + currencyFormatter.formatAmount(item.getHoldAmount()));
            holdAmountView.setVisibility(View.VISIBLE);
        } else {
            holdAmountView.setVisibility(View.GONE);
        }

        // Visibility is set in both branches so a row bound earlier with another item never keeps
        // a stale button. The listener is attached only when the button is shown.
        if (item.isTopUpAvailable()) {
            topUpButton.setVisibility(View.VISIBLE);
            topUpButton.setOnClickListener(view -> onTopUpClicked(view));
        } else {
            topUpButton.setVisibility(View.GONE);
        }

        // The lambda captures this item, so a tap opens BalanceActivity with the balances of the
        // item bound most recently, using the clicked view's own context.
        showBalanceButton.setOnClickListener(view -> {
            BalanceActivity.start(view.getContext(), item.getBalances());
        });
    }
}
