/*
 * Builds the list adapter delegate that shows an order's general details. It fills optional text
 * and flag sections from a GeneralDetailsItem and hides each one whose value is missing or false.
 * If no section is visible, it shows a "no info" view instead. It marks changed fields through
 * their activated state, based on the item's diff. A payment instruction, when present, is passed
 * back to the caller through onInstructionPressed.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import androidx.core.text.HtmlCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.GeneralDetailsBinding
import com.zenberel.delivery.ui.orders.detail.items.GeneralDetailsItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.events.CardCheckInEvents

/**
 * The callback runs only when the payment instruction button is tapped, receiving the
 * PAYMENT_DETAILS event name and the instruction text.
 */
fun generalDetailsAdapterDelegate(onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit) =
    adapterDelegateViewBinding<GeneralDetailsItem, BaseListAdapter, GeneralDetailsBinding>({ inflater, container -> GeneralDetailsBinding.inflate(inflater, container, false) }) {
        // These are the same six views that the diff block activates, so that the fallback at the
        // end can clear every highlight; add any newly highlighted view here too.
        val fieldsToHighlight = listOf(
            binding.cargoDescription,
            binding.matterNote,
            binding.note,
            binding.requaresCar,
            binding.requaresLifting,
            binding.cargoWeight
        )

        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs after the cursor is shown.
        binding.matterNote.setOnLongClickListener {
            binding.matterNote.isCursorVisible = true
            false
        }

        binding.note.setOnLongClickListener {
            binding.note.isCursorVisible = true
            false
        }

        // Runs on every bind of a recycled view, so each branch sets both the shown and hidden
        // states and resets the listener, leaving nothing from a previous item.
        bind {
            // Becomes true if any section is shown; for example, an item with only requiresLifting
            // set still hides noInfo.
            var needShow = false

            // TextUtils.isEmpty counts only null or "" as empty, so a whitespace-only description
            // is still shown, unlike note and cargoWeight.
            if (TextUtils.isEmpty(item.cargoDescription)) {
                binding.cargoDescription.visibility = View.GONE
            } else {
                binding.cargoDescription.visibility = View.VISIBLE
                binding.cargoDescription.visibility = View.VISIBLE
                binding.cargoDescription.text = item.cargoDescription
                Linkify.addLinks(binding.cargoDescription, Linkify.PHONE_NUMBERS)
                needShow = true
            }


            if (TextUtils.isEmpty(item.matterNote)) {
                binding.matterNote.visibility = View.GONE
            } else {
                binding.matterNote.visibility = View.VISIBLE
                binding.matterNote.text = HtmlCompat.fromHtml(item.matterNote.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Linkify.ALL links every pattern type Linkify supports, while cargoDescription
                // and note link only phone numbers.
                Linkify.addLinks(binding.matterNote, Linkify.ALL)
                needShow = true
            }

            // Copying to a local val gives the click lambda a smart-cast, non-null String.
            val instruction = item.paymentInstruction
            if (instruction.isNullOrBlank()) {
                binding.paymentInstructionHeader.setVisible(false)
                binding.paymentInstructionButton.setVisible(false)
                // Clearing the listener stops a recycled button from firing the previous item's
                // instruction.
                binding.paymentInstructionButton.setOnClickListener(null)
            } else {
                binding.paymentInstructionHeader.setVisible(true)
                binding.paymentInstructionButton.setVisible(true)
                binding.paymentInstructionButton.setOnClickListener {
                    onInstructionPressed(CardCheckInEvents.Name.PAYMENT_DETAILS, instruction)
                }
            }


            if (item.note.isNullOrBlank()) {
                binding.note.visibility = View.GONE
            } else {
                binding.note.visibility = View.VISIBLE
                binding.note.text = HtmlCompat.fromHtml(item.note.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                Linkify.addLinks(binding.note, Linkify.PHONE_NUMBERS)
                needShow = true
            }

            if (!item.requiresCar) {
                binding.requaresCar.visibility = View.GONE
            } else {
                binding.requaresCar.visibility = View.VISIBLE
                needShow = true
            }

            if (!item.requiresLifting) {
                binding.requaresLifting.visibility = View.GONE
            } else {
                binding.requaresLifting.visibility = View.VISIBLE
                needShow = true
            }

            if (item.cargoWeight.isNullOrBlank()) {
                binding.cargoWeight.visibility = View.GONE
            } else {
                binding.cargoWeight.visibility = View.VISIBLE
                binding.cargoWeight.text = item.cargoWeight
                needShow = true
            }

            // The payment instruction does not count here; noInfo depends only on the six other
            // sections.
            binding.noInfo.setVisible(needShow.not())

            // Highlight the changed fields, otherwise clear any highlighting
            item.diff?.let { diff ->
                if (diff.isAnyChanged) {
                    binding.cargoDescription.isActivated = diff.isMatterChanged
                    binding.matterNote.isActivated = diff.isMatterNoteChanged
                    binding.note.isActivated = diff.isNoteChanged
                    binding.requaresCar.isActivated = diff.isCardRequiredChanged
                    binding.requaresLifting.isActivated = diff.isLiftingRequiredChanged
                    binding.cargoWeight.isActivated = diff.isTotalWeightChanged
                    // Returning skips the reset below. A null diff, or one with isAnyChanged
                    // false, falls through and clears every highlight.
                    return@bind
                }
            }
            fieldsToHighlight.forEach { it.isActivated = false }
        }
    }
