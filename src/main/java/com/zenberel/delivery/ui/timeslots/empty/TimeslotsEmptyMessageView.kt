/*
 * A frame layout that shows an empty-state message with a title, description and optional action
 * button. Assigning message drives all visibility: null hides the whole view, while a value fills
 * the texts and shows or hides the button. Button clicks are forwarded with the message's action
 * to onActionButtonClicked.
 */
package com.zenberel.delivery.ui.timeslots.empty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import br.delivery.R
import kotlinx.android.synthetic.main.timeslots_empty_message_view.view.*

class TimeslotsEmptyMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var message: Message? = null
        set(value) {
            field = value
            // A null message only hides the root, so the previous texts stay set but unseen.
            if (value == null) {
                view_timeslots_empty_message_root.visibility = View.GONE
            } else {
                view_timeslots_empty_message_root.visibility = View.VISIBLE

                view_timeslots_empty_message_title.text = value.title
                view_timeslots_empty_message_description.text = value.message

                if (value.action == null) {
                    view_timeslots_empty_message_action.visibility = View.GONE
                } else {
                    view_timeslots_empty_message_action.visibility = View.VISIBLE
                    view_timeslots_empty_message_action.setText(value.action.textResId)
                    // The callback is read at click time, so a handler assigned after the message
                    // still gets the click.
                    view_timeslots_empty_message_action.setOnClickListener { onActionButtonClicked(value.action) }
                }
            }
        }

    // Defaults to a no-op, so clicks before a handler is set do nothing.
    var onActionButtonClicked: (Action) -> Unit = { }

    init {
        LayoutInflater.from(context).inflate(R.layout.timeslots_empty_message_view, this, true)
        // Starts hidden until a message is set.
        view_timeslots_empty_message_root.visibility = View.GONE
    }

    /**
     * Data model representing message to display.
     */
    data class Message(
        val title: CharSequence,
        val message: CharSequence,
        val action: Action?
    )

    /**
     * Possible actions for the message view.
     */
    enum class Action(val textResId: Int) {
        /**
         * Each action carries the string resource used as the button label.
         */
        ORDERS(R.string.go_to_orders),
        SETTINGS_CASHLESS(R.string.timeslots_empty_only_for_cashless_btn),
    }
}
