/*
 * A compound view that inflates its layout into itself. A tap on the start-chat button first runs
 * the caller's onStartChatClicked hook, then opens the Intercom messenger.
 */
package com.zenberel.delivery.ui.messages.intercom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import br.delivery.R
import com.zenberel.delivery.model.intercom.IntercomService

class IntercomChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op so the button works when no hook is set. It runs before the messenger is
     * shown.
     */
    var onStartChatClicked: () -> Unit = { }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.intercom_chat_view, this, true)

        findViewById<View>(R.id.startChatButton).setOnClickListener {
            onStartChatClicked()
            IntercomService.getService().displayMessenger()
        }
    }
}
