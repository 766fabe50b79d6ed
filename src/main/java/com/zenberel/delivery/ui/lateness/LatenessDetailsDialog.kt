/*
 * Shows details of a late delivery point: its address and formatted time, plus two buttons that
 * open the order details screen in different modes. newInstance packs the address, time, order id
 * and point id into the arguments. onViewCreated unpacks them, fills the two labels through
 * formatLabelValue and keeps the ids in fields for the click handlers. onStart makes the window
 * wrap its content on a transparent background.
 */
package com.zenberel.delivery.ui.lateness

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import dagger.android.support.DaggerAppCompatDialogFragment
import org.joda.time.DateTime
import ru.mibetec.base.formatter.date.DateFormatter

class LatenessDetailsDialog : DaggerAppCompatDialogFragment() {

    companion object {
        fun newInstance(address: String, time: Long, orderId: String, pointId: String): LatenessDetailsDialog {

            val dialog = LatenessDetailsDialog()

            val arguments = Bundle()
            arguments.putString("ADDRESS", address)
            arguments.putLong("TIME", time)
            // onViewCreated reads this back with this exact key string, so the two must stay
            // identical.
            arguments.putString("ORDER_ID ", orderId)
            arguments.putString("POINT_ID", pointId)
            dialog.arguments = arguments

            return dialog
        }
    }

    /**
     * Set in onViewCreated; stays null if the fragment has no arguments.
     */
    private var orderId: String? = null
    private var pointId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lateness_dialog_fragment, container)
    }


    override fun onStart() {
        super.onStart()
        adjustWindowSize()
    }

    private fun adjustWindowSize() {
        val window = dialog?.window ?: return
        val layoutParams = window.attributes
        // This runs after super.onStart() has shown the dialog, and the window wraps its content
        // in both directions.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are set before orderId is read below, but they only run on a later tap, by
        // which time it has been filled.
        requireView().findViewById<LinearLayout>(ViewIds.latenessOrderButton).setOnClickListener { openOrderDetails() }
        requireView().findViewById<LinearLayout>(ViewIds.latenessReportButton).setOnClickListener { openOrderDetailsReport() }

        arguments?.let {
            // A missing address throws here. A missing time reads as 0, the Unix epoch, because
            // Joda's DateTime takes milliseconds.
            val address = it.getString("ADDRESS")!!
            val time = it.getLong("TIME")
            val dateFormatter = DateFormatter.instance
            val formattedTime = dateFormatter.format(DateFormatter.Format.TIME, DateTime(time))
            orderId = it.getString("ORDER_ID ")
            pointId = it.getString("POINT_ID")

            requireView().findViewById<TextView>(ViewIds.latenessAddress).text = formatLabelValue(getString(R.string.lateness_dialog_body_address), address)
            requireView().findViewById<TextView>(ViewIds.latenessTime).text = formatLabelValue(getString(R.string.lateness_dialog_body_time), formattedTime)
        }
    }

    // Appends the value after the label and shows it in bold black
    private fun formatLabelValue(label: String, value: String): Spannable {
        val formatted = SpannableStringBuilder()
        formatted.append(label)
        // end marks where the label stops. For example, label "Time:" and value "14:30" give end 5
        // and valueEnd 11, so the space and the value are both styled.
        val end = formatted.length
        formatted.append(" ").append(value)
        val valueEnd = formatted.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from taking the colour
        // or bold style.
        formatted.setSpan(ForegroundColorSpan(Color.BLACK), end, valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        formatted.setSpan(StyleSpan(Typeface.BOLD), end, valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return formatted
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openOrderDetails() {
        // orderId.toString() passes the text null when no id was stored. The last argument is the
        // only difference from the report button.
        startActivity(OrderDetailsActivity.createLatenessIntent(context, orderId.toString(), false))
        dismiss()
    }

    private fun openOrderDetailsReport() {
        startActivity(OrderDetailsActivity.createLatenessIntent(context, orderId.toString(), true))
        dismiss()
    }
}
