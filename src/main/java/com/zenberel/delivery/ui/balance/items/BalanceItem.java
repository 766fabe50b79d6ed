/*
 * Immutable data for the balance row: label and value text, an optional held amount, the balance
 * list passed on to BalanceActivity, and whether top-up is offered.
 */
package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import com.zenberel.delivery.model.balance.local.Balance;

import java.math.BigDecimal;
import java.util.List;

import ru.mibetec.base.ui.adapter.BaseListAdapter;
import ru.mibetec.base.utils.BigDecimalUtilsKt;

public class BalanceItem extends BaseListAdapter {
    private final String label;
    private final String value;
    private final BigDecimal holdAmount;
    private final List<Balance> balances;
    private final boolean topUpAvailable;

    public BalanceItem(String label, String value, BigDecimal holdAmount, List<Balance> balances, boolean topUpAvailable) {
        this.label = label;
        this.value = value;
        this.holdAmount = holdAmount;
        this.balances = balances;
        this.topUpAvailable = topUpAvailable;
    }

    public List<Balance> getBalances() {
        return balances;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getHoldAmount() {
        // Turns a zero hold into null, so callers need only one null check. A hold of 0 yields
        // null and hides the hold line, while a hold of 150.00 is returned unchanged.
        return holdAmount == null || BigDecimalUtilsKt.isZero(holdAmount) ? null : holdAmount;
    }

    public String getValue() {
        return value;
    }

    public boolean isTopUpAvailable() {
        return topUpAvailable;
    }

    @Override
    public int getItemCount() {
        return R.id.balance_item_vh;
    }
}
