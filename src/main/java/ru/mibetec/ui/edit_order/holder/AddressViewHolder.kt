/*
 * Binds one address row and reports the user's actions on it. init attaches the listeners once,
 * and they read currentData when they fire, so after recycling each one reports the item from the
 * latest bind. bind sets every visual property on both branches of each condition, so no state
 * from a previously bound item carries over. Phone edits go through the formatter's raw-value
 * binding, and ignoreTextChanges stops text written by bind from being echoed back.
 */
package ru.mibetec.ui.edit_order.holder

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.phone.local.PhoneInputListener
import ru.mibetec.base.formatter.phone.local.bindRawValue
import ru.mibetec.base.ui.adapter.BaseViewHolder
import br.delivery.R.color as EditOrderColors
import br.delivery.R.drawable as EditOrderDrawables
import br.delivery.R.id as EditOrderIds
import ru.mibetec.ui.edit_order.address_items.AddressViewItem

class AddressViewHolder(
    override val containerView: View,
    private val onChangeAddressClicked: (AddressViewItem) -> Unit,
    private val onChangeTimeClicked: (AddressViewItem) -> Unit,
    private val onContactPhoneChanged: (AddressViewItem, String) -> Unit,
    private val onDeleteAddressClicked: (AddressViewItem) -> Unit,
    private val phoneFormatUtils: PhoneFormatBase,
) : BaseViewHolder<AddressViewItem>(containerView) {

    /**
     * Each bind sets this, and the listeners registered in init read it, so bind must run before
     * any click or phone input is delivered.
     */
    private lateinit var currentData: AddressViewItem

    // Set while the phone text is changed from bind(), so the listener does not report it
    private var ignoreTextChanges = false

    init {
        containerView.findViewById<TextView>(EditOrderIds.tvAddress).setOnClickListener { onChangeAddressClicked(currentData) }
        containerView.findViewById<TextView>(EditOrderIds.tvTime).setOnClickListener { onChangeTimeClicked(currentData) }

        // Only the normalized number is passed on; the completeness flag and the formatted text
        // are not used here.
        phoneFormatUtils.bindRawValue(containerView.findViewById<EditText>(EditOrderIds.contactPhoneValue), listener = object : PhoneInputListener {
            override fun onInputChanged(isComplete: Boolean, normalized: String, formatted: String) {
                if (ignoreTextChanges) return
                onContactPhoneChanged(currentData, normalized)
            }
        })

        containerView.findViewById<Button>(EditOrderIds.buttonDelete).setOnClickListener { onDeleteAddressClicked(currentData) }
    }

    override fun bind(data: AddressViewItem) {
        currentData = data
        // Cleared at the start of every bind so that edits the user makes after this bind are
        // reported.
        ignoreTextChanges = false

        // Rows marked as changed get a distinct background. The color is set on every bind because
        // the view may have shown a changed row before.
        containerView.setBackgroundColor(ContextCompat.getColor(context,
            if (data.isChanged) EditOrderColors.changedAddressBackground else EditOrderColors.addressBackground))
        containerView.findViewById<TextView>(EditOrderIds.tvIndex).text = data.index.toString()

        containerView.findViewById<TextView>(EditOrderIds.tvAddress).apply {
            text = data.name

            if (data.isNameEditable) {
                isClickable = true
                isFocusable = true
                setBackgroundResource(EditOrderDrawables.editableFieldBackground)
            } else {
                isClickable = false
                isFocusable = false
                // Resource 0 removes the background, so a recycled view does not keep the editable
                // look.
                setBackgroundResource(0)
            }
        }

        containerView.findViewById<TextView>(EditOrderIds.tvTime).apply {
            setText(data.displayedTime, TextView.BufferType.NORMAL)

            if (data.isTimeEditable) {
                isClickable = true
                isFocusable = true
                setBackgroundResource(EditOrderDrawables.editableFieldBackground)
            } else {
                isClickable = false
                isFocusable = false
                setBackgroundResource(0)
            }
        }

        if (data.isContactPhoneDisplayed) {
            containerView.findViewById<TextView>(EditOrderIds.tvContactPhoneLabel).visibility = View.VISIBLE
            containerView.findViewById<EditText>(EditOrderIds.contactPhoneValue).apply {
                visibility = View.VISIBLE
                // The text is replaced only when the formatted number differs from what the field
                // holds, so a rebind that matches the current input keeps the user's text and
                // cursor.
                phoneFormatUtils.formatLocal(data.contactPhone).let { phone ->
                    if (phone != text?.toString()) {
                        // The flag makes the listener ignore this programmatic change; the cursor
                        // then moves to the end of the new text.
                        ignoreTextChanges = true
                        setText(phone)
                        setSelection(text?.length ?: 0)
                        ignoreTextChanges = false
                    }
                }

                if (data.isContactPhoneEditable) {
                    isClickable = true
                    isFocusable = true
                    isFocusableInTouchMode = true
                } else {
                    isClickable = false
                    isFocusable = false
                }
            }
        } else {
            containerView.findViewById<TextView>(EditOrderIds.tvContactPhoneLabel).visibility = View.GONE
            containerView.findViewById<EditText>(EditOrderIds.contactPhoneValue).visibility = View.GONE
        }

        if (data.isDeleteAllowed) {
            containerView.findViewById<Button>(EditOrderIds.buttonDelete).visibility = View.VISIBLE
        } else {
            containerView.findViewById<Button>(EditOrderIds.buttonDelete).visibility = View.GONE
        }

        if (data.validationErrors.isEmpty()) {
            containerView.findViewById<TextView>(EditOrderIds.tvError).visibility = View.GONE
        } else {
            // Outdated errors use INVISIBLE rather than GONE, so the text keeps its space in the
            // row while it is hidden.
            if (data.isValidationOutdated) {
                containerView.findViewById<TextView>(EditOrderIds.tvError).visibility = View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(EditOrderIds.tvError).visibility = View.VISIBLE
            }
            // Each error goes on its own line, so errors A and B show as A, a line break, then B.
            containerView.findViewById<TextView>(EditOrderIds.tvError).text = data.validationErrors.joinToString(separator = "\n")
        }

        // Tags are rewritten on each bind so they follow the item's current index.
        setFieldTags(data.index)
    }

    /**
     * For index 2 the tags are address2_address, address2_time, address2_phone and
     * address2_delete.
     */
    private fun setFieldTags(index: Int) {
        val tagPrefix = "address" + index + "_"
        containerView.findViewById<TextView>(EditOrderIds.tvAddress).tag = tagPrefix + "address"
        containerView.findViewById<TextView>(EditOrderIds.tvTime).tag = tagPrefix + "time"
        containerView.findViewById<EditText>(EditOrderIds.contactPhoneValue).tag = tagPrefix + "phone"
        containerView.findViewById<Button>(EditOrderIds.buttonDelete).tag = tagPrefix + "delete"
    }

}
