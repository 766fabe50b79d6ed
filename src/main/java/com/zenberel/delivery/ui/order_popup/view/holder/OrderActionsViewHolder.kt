/*
 * Shows accept and reject buttons for an order, or a progress bar while it is loading. The click
 * listeners are set once at creation and only call the callbacks passed in, so the callbacks get
 * no item. Bind swaps visibility by loading state and passes the item's clip percent to the accept
 * button.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.AcceptOrderButton
import com.zenberel.delivery.ui.order_popup.view.items.ActionButtonsItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class OrderActionsViewHolder(
    override val containerView: View,
    private val onAcceptButtonClicked: () -> Unit,
    private val onRejectButtonClicked: () -> Unit
) : BaseViewHolder<ActionButtonsItem>(containerView) {

    private var boundData: ActionButtonsItem? = null

    init {
        containerView.findViewById<AcceptOrderButton>(ViewIds.acceptOrderButton).setOnClickListener {
            onAcceptButtonClicked()
        }
        containerView.findViewById<Button>(ViewIds.rejectOrderButton).setOnClickListener {
            onRejectButtonClicked()
        }
    }


    override fun bind(data: ActionButtonsItem) {
        boundData = data

        // While loading, the buttons use INVISIBLE and not GONE, so they keep their space and the
        // row height stays steady. The progress bar is GONE when idle.
        if (data.isLoading) {
            containerView.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            containerView.findViewById<AcceptOrderButton>(ViewIds.acceptOrderButton).visibility = View.INVISIBLE
            containerView.findViewById<Button>(ViewIds.rejectOrderButton).visibility = View.INVISIBLE
        } else {
            containerView.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            containerView.findViewById<AcceptOrderButton>(ViewIds.acceptOrderButton).visibility = View.VISIBLE
            containerView.findViewById<Button>(ViewIds.rejectOrderButton).visibility = View.VISIBLE
        }

        // This is set on every bind, whatever the loading state, so a new percent reaches the
        // button even while it is hidden.
        containerView.findViewById<AcceptOrderButton>(ViewIds.acceptOrderButton).clipPercent = data.primaryButtonClipPercent
    }
}
