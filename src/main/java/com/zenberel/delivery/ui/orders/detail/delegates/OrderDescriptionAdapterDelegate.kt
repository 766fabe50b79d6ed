/*
 * Builds the adapter delegate for the order-details description row. The click listeners are
 * attached once, when the holder is created, and read the currently bound item only when tapped.
 * Bind refills every view from OrderDetailsRowItem and resets the highlights. It then passes the
 * item's change set to bindDescriptionState, which marks a changed total cost or private note.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrderDescriptionBinding
import com.zenberel.delivery.ui.ViewDimmer
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.OrderCostAndNoteChangeSet
import com.zenberel.delivery.ui.orders.detail.items.OrderDetailsRowItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import androidx.core.content.ContextCompat.getColor
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.OrderDetailsHelpTapEvent
import ru.mibetec.model.order.local.Order

fun orderDescriptionViewItemDelegate() =
    adapterDelegateViewBinding<OrderDetailsRowItem, BaseListAdapter, OrderDescriptionBinding>(
        { inflater, parent -> OrderDescriptionBinding.inflate(inflater, parent, false) }
    ) {
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs after the cursor is turned on.
        binding.clientNotes.setOnLongClickListener {
            binding.clientNotes.isCursorVisible = true
            false
        }
        binding.menuButton.setOnClickListener {
            // The popup is built on a themed wrapper, so the menu takes the popup overlay style.
            val wrapper = ContextThemeWrapper(context, R.style.ApplicationTheme_PopupOverlay)
            val popup = PopupMenu(wrapper, it)

            popup.inflate(R.menu.order_details_menu)

            // The item is read when the button is tapped, so a non-editable order loses the edit
            // entry.
            if (!item.order.isEditable) {
                popup.menu.findItem(R.id.edit).isVisible = false
            }

            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.help -> {
                        // The analytics event is sent before HelpActivity starts, and returning
                        // true marks the click as handled.
                        Analytics.trackEvent(OrderDetailsHelpTapEvent(item.order.id, item.order.type.toAnalyticsType()))
                        HelpActivity.start(context, HelpEvents.Source.ORDER_DETAILS)
                        true
                    }
                    // The row must be hosted in an AbstractOrderActivity, because the context is
                    // cast to it to open the edit dialog.
                    R.id.edit -> {
                        (context as AbstractOrderActivity).showEditOrderDialog()
                        false
                    }
                    else -> false
                }
            }

            popup.show()
        }

        bind {
            with(binding) {
                orderNameView.text = String.format(context.resources.getString(R.string.order_format), item.title, item.subTitle)

                // The deny reason is shown only for denied available orders; links in it are
                // drawn white.
                if (item.isDenied && item.type == Order.Type.AVAILABLE) {
                    denyReason.visibility = View.VISIBLE
                    denyReason.linkableText = item.denyReason
                    denyReason.setLinkTextColor(getColor(context, R.color.white))
                } else {
                    denyReason.visibility = View.GONE
                }

                // This is only a baseline. The when below sets the final visibility, so the
                // container stays shown only for active or completed orders that have note text.
                courierNoteContainer.setVisible(item.type != Order.Type.AVAILABLE)
                when (item.type) {
                    Order.Type.ACTIVE, Order.Type.COMPLETED -> {
                        // A line break goes between the notes only when both exist. Private note A
                        // plus note <b>B</b> gives A, a break, then a bold B; a lone second note
                        // gets no leading break.
                        var text: CharSequence = ""
                        if (!TextUtils.isEmpty(item.privateNote)) {
                            text = TextUtils.concat(text, item.privateNote)
                        }
                        if (!TextUtils.isEmpty(item.mibetecNote)) {
                            if (text.isNotEmpty()) {
                                text = TextUtils.concat(text, "\n")
                            }
                            text = TextUtils.concat(text, Html.fromHtml(item.mibetecNote))
                        }
                        if (text.isNotEmpty()) {
                            courierNoteContainer.visibility = View.VISIBLE
                            clientNotes.text = text
                            // Linkify runs after the text is set, turning phone numbers in the
                            // notes into tappable links.
                            Linkify.addLinks(clientNotes, Linkify.PHONE_NUMBERS)
                        } else {
                            courierNoteContainer.visibility = View.GONE
                        }
                    }

                    else -> {
                        courierNoteContainer.visibility = View.GONE
                    }
                }
                buyoutAddition.setVisible(item.isBuyoutShown)
                // The second argument is true for every order type except AVAILABLE.
                paymentCell.root.bindOrder(item.order, item.type != Order.Type.AVAILABLE)
                // History and background are reset on every bind so a recycled row keeps no
                // highlight, and bindDescriptionState then applies the current diff over them.
                paymentCell.root.setHasHistory(false)
                // A null holdingsText hides the view and also clears its text.
                creditHoldings.setVisible(item.holdingsText != null)
                creditHoldings.text = item.holdingsText

                courierNoteContainer.setBackgroundColor(Color.TRANSPARENT)
                bindDescriptionState(binding, item.diff)
            }
        }
    }

// Highlights the cost and the courier note when they changed.
private fun bindDescriptionState(binding: OrderDescriptionBinding, diff: OrderCostAndNoteChangeSet) {
    with(binding) {
        // A changed total cost undims the payment cell and turns its history on; otherwise history
        // stays off.
        if (diff.isTotalCostChanged) {
            ViewDimmer.applyDimming(paymentCell.root, false)
            paymentCell.root.setHasHistory(true)
        } else {
            paymentCell.root.setHasHistory(false)
        }
        // A changed private note undims the note container, blacks out its text and paints it
        // yellow. The else branch removes the blackout and the color.
        if (diff.isPrivateNoteChanged) {
            ViewDimmer.applyDimming(courierNoteContainer, false)
            ViewDimmer.applyBlackoutText(courierNoteContainer, true)
            courierNoteContainer.setBackgroundColor(getColor(root.context, R.color.yellow))
        } else {
            ViewDimmer.applyBlackoutText(courierNoteContainer, false)
            courierNoteContainer.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
