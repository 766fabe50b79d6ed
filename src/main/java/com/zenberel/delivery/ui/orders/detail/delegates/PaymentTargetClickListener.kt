/*
 * Click listener for the add-bank-card button. It starts a different screen depending on the
 * target of the bound item's button.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.OrderInformationCommissionBinding
import com.zenberel.delivery.ui.orders.detail.items.CommissionViewItem
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity

internal class PaymentTargetClickListener(private val holder: AdapterDelegateViewBindingViewHolder<CommissionViewItem, OrderInformationCommissionBinding>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // item.button must be non-null when clicked, or the !! throws NullPointerException.
        // Targets other than the two listed fall to the else branch and do nothing.
        when (holder.item.button!!.target) {
            CommissionViewItem.Target.PROFILE_BANK_CARD_LINKING ->
                ProfileActivity.startBankCardSettings(
                    holder.context,
                    holder.item.country
                )
            // TOP_UP needs only the context, while the bank card branch above also passes the
            // item's country to the settings screen.
            CommissionViewItem.Target.TOP_UP ->
                TopUpBalanceActivity.Launcher.start(holder.context)
            else -> Unit
        }
    }
}
