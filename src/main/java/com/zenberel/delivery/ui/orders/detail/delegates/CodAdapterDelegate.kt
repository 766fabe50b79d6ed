/*
 * Builds an adapter delegate that shows an OrderStateItem using the ItemOrderDetailsCodBinding
 * layout. Click listeners that read nothing from the item are set once, when the view holder is
 * created. The bind block then fills in expansion, check state and text for each item and shows or
 * hides its sections. The item's sberbankNumber sets both the third instruction text and whether
 * the save-credentials button appears. A payment-instruction URL, when present, is passed to
 * onInstructionPressed along with an analytics event name.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsCodBinding
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderActionsView
import com.zenberel.delivery.ui.orders.detail.items.OrderStateItem
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.utils.ContextGuard
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.events.CardCheckInEvents

/**
 * The country is captured once per delegate and is used only by the save-credentials click.
 * onInstructionPressed receives the event name and the current item's instruction URL.
 */
fun codAdapterDelegate(
    country: Country,
    onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit
) =
    adapterDelegateViewBinding<OrderStateItem, BaseListAdapter, ItemOrderDetailsCodBinding>(
        { layoutInflater, parent -> ItemOrderDetailsCodBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is OrderStateItem }
    ) {

        binding.saveCredentialsButton.setOnClickListener {
            ProfileActivity.startSberbankCodSettings(context, country)
        }

        binding.takePhotoButton.setOnClickListener {
            // Only runs when the context is the order details screen
            ContextGuard.runIfInstance(context, OrderDetailsActivity::class.java) { (context as OrderActionsView).onFinishRequested() }
        }

        bind {
            binding.container.setExpanded( item.isExpanded )
            binding.header.setCheckState(item.state)
            binding.details.text = item.description

            // True for both a null and an empty sberbankNumber. For example, with an empty number
            // the help string replaces the account number in the instruction text, and the
            // save-credentials button is made visible.
            val noAccountsWarning = TextUtils.isEmpty(item.sberbankNumber)
            val accountNumber =
                if (noAccountsWarning) context.getString(br.delivery.R.string.order_details_cod_instruction_3_help)
                else item.sberbankNumber
            // The login and the chosen account number fill instruction_3's two format arguments,
            // in that order.
            val instructionText = context.getString(
                br.delivery.R.string.order_details_cod_instruction_3,
                item.codSberbankLogin, accountNumber
            )
            binding.instructionThree.setMainText(instructionText)

            val instructionUrl = item.paymentInstructionUrl
            if (instructionUrl == null) {
                // Views are recycled, so the listener is cleared when there is no URL; otherwise
                // a tap would report a URL left over from an earlier item.
                binding.paymentInstructionButton.setOnClickListener(null)
            } else {
                binding.paymentInstructionButton.setOnClickListener {
                    onInstructionPressed(CardCheckInEvents.Name.PAYMENT_LAST_STEP, instructionUrl)
                }
            }

            // Every visibility is set on each bind, so a recycled view never keeps a section from
            // an earlier item. The payment header and button both depend on whether a URL is
            // present.
            binding.instructions.setVisible(item.showInstructions)
            binding.note.setVisible(item.isPaid)
            binding.saveCredentialsButton.setVisible(noAccountsWarning)
            binding.takePhotoButton.setVisible(item.showTakePhoto)
            binding.paymentInstructionHeader.setVisible(instructionUrl != null)
            binding.paymentInstructionButton.setVisible(instructionUrl != null)

        }

    }
