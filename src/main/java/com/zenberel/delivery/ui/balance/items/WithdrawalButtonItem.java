/*
 * Immutable label for the withdrawal button. WithdrawalButtonViewHolder sets it as the button text
 * and supplies the click handling itself, so the item carries no action.
 */
package com.zenberel.delivery.ui.balance.items;

import br.delivery.R;

import ru.mibetec.base.ui.adapter.BaseListAdapter;

/**
 * Data object for displaying withdrawal button.
 */
public class WithdrawalButtonItem extends BaseListAdapter {
    private final String buttonText;

    public WithdrawalButtonItem(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public int getItemCount() {
        return R.id.withdrawal_button_item_vh;
    }
}
