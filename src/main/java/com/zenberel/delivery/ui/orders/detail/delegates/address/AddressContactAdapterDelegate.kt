/*
 * Builds the list delegate that shows PointItem rows through view binding. Tapping a row asks the
 * hosting AbstractOrderActivity to show that point on a map. Long-pressing opens a dialog with a
 * single copy option that puts the row's contact text on the clipboard. The listeners are set once
 * when the view holder is created and read whichever item is bound when they fire, while bind
 * refreshes the root view's content and state for each item.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressAddressBinding
import com.zenberel.delivery.ui.orders.AbstractOrderActivity
import com.zenberel.delivery.ui.orders.detail.items.v.PointItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter as BaseListAdapterItem
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import androidx.core.content.ContextCompat.getColor
import ru.mibetec.base.utils.viewHolderDpToPxInt

/**
 * This delegate is chosen for any list entry that is a PointItem; the position and list arguments
 * are ignored.
 */
fun addressContactAdapterDelegate(): AdapterDelegate<List<BaseListAdapterItem>> = adapterDelegateViewBinding<PointItem, BaseListAdapterItem, ItemOrderDetailsAddressAddressBinding>(
    { viewInflater, parent ->
        ItemOrderDetailsAddressAddressBinding.inflate(viewInflater, parent, false)
    },
    { item, _, _ -> item is PointItem },
    block = {
        binding.root.setOnClickListener {
            (context as AbstractOrderActivity).showAddressOnMap(item.pointId)
        }
        // Long press offers copying the contact info to the clipboard
        binding.root.setOnLongClickListener {
            val alertBuilder = AlertBuilder()
            alertBuilder.setTitle(R.string.select_action)

            // The copy option is built in code as a plain TextView, at least 48 dp tall with 8 dp
            // side padding, rather than inflated from a layout.
            val copyView = TextView(context)
            copyView.setText(R.string.copy)
            copyView.minHeight = viewHolderDpToPxInt(48)
            copyView.textSize = 16f
            copyView.setPadding(viewHolderDpToPxInt(8), 0, viewHolderDpToPxInt(8), 0)
            copyView.gravity = Gravity.CENTER_VERTICAL
            copyView.setTextColor(getColor(context, R.color.text_dark_gray))
            copyView.setBackgroundResource(R.drawable.list_selector)

            // The copy view becomes the dialog's custom content, under the title set on the
            // builder.
            val alertDialog = AlertDialogView(
                context,
                alertBuilder.build(),
                copyView,
            )
            alertDialog.show()

            // The listener is attached after show() and captures alertDialog, so a tap on copy can
            // close the same dialog that holds it.
            copyView.setOnClickListener {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setText(binding.root.getContactInfo())
                // The copied text is read back from the root view, which is whatever
                // setContactInfo last received in bind, normally item.name.
                alertDialog.dismiss()
            }
            // Returning true consumes the long press, so a normal click does not also fire and
            // open the map.
            true
        }
        bind {
            binding.root.apply {
                setContactInfo(item.name)
                // Activated and enabled are reassigned on every bind, so a recycled row never
                // keeps the previous item's state.
                isActivated = item.activated
                isEnabled = item.enabled
                tag = item.tag
            }
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) }
)
