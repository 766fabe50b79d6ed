/*
 * Builds and shows a white tooltip-style popup below a target view, with an icon, title, message,
 * a positive button and an optional negative button. The Builder inflates the view at once, and
 * its setters change that same view. show then displays the popup, records the time and arms an
 * optional anchor view as a dismiss area. Each click path here goes through dismiss, which reports
 * a DismissReason to the listener, closes the tooltip and fades the anchor out; clicks within the
 * first second are ignored.
 */
package com.zenberel.delivery.ui.info_popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.utils.fadeIn
import com.zenberel.utils.fadeOut
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.utils.PopUpViewTooltip
import ru.mibetec.base.utils.viewDpToPxInt

class InfoPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in showTooltipFor, so calling dismiss before show fails on this lateinit
     * property.
     */
    private lateinit var tooltipView: PopUpViewTooltip.TooltipView
    /**
     * Optional view that fades in while the popup shows; clicking it dismisses with
     * CLICKED_OUTSIDE.
     */
    private var anchorView: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.info_popup_view, this)
        val padding = viewDpToPxInt(16)
        setPadding(padding, padding, padding, padding)
        // Being clickable keeps touches on the popup from passing through to the views beneath it.
        isClickable = true
    }

    private var shownAt: DateTime? = null

    enum class DismissReason {
        CLICKED_POSITIVE_BUTTON,
        CLICKED_NEGATIVE_BUTTON,
        CLICKED_OUTSIDE,
        DISMISSED_PROGRAMMATICALLY
    }

    private var onDismiss: ((InfoPopupView.DismissReason) -> Unit) = {}

    // Clicks are ignored during the first second after the popup is shown
    private fun isPastMinDisplayTime(): Boolean {
        // A popup that was never shown is never past the minimum, so every click on it is ignored.
        val shownAt = shownAt ?: return false
        // The test is strictly greater than 1000 ms: a click at 1000 ms is still dropped, and one
        // at 1001 ms passes.
        return Duration(shownAt, DateTime.now()).millis > 1000
    }

    private fun showTooltipFor(view: View) {
        shownAt = DateTime.now()
        this.tooltipView = PopUpViewTooltip
            .on(view)
            .customView(this)
            .position(PopUpViewTooltip.Position.BOTTOM)
            .color(ContextCompat.getColor(context, R.color.white))
            .show()

        // This replaces the anchor's click listener, so any earlier listener on that view stops
        // running.
        anchorView?.let {
            it.setOnClickListener {
                if (isPastMinDisplayTime()) {
                    dismiss(DismissReason.CLICKED_OUTSIDE)
                }
            }
            it.fadeIn()
        }
    }

    /**
     * The listener runs before the tooltip closes; because this is public, callers pass their own
     * reason, such as DISMISSED_PROGRAMMATICALLY.
     */
    fun dismiss(reason: DismissReason) {
        onDismiss(reason)
        tooltipView.close()
        anchorView?.fadeOut()
    }


    class Builder(
        private val context: Context,
        @DrawableRes val iconRes: Int,
        val title: String,
        val message: String,
        val positiveButton: InfoPopupView.Button
    ) {

        private var negativeButton: InfoPopupView.Button? = null
        private val popupView = InfoPopupView(context).apply {
            findViewById<ImageView>(ViewIds.popupIconImageView).setImageResource(iconRes)
            findViewById<TextView>(ViewIds.popupTitleTextView).text = title
            findViewById<TextView>(ViewIds.popupMessageTextView).text = message
            findViewById<android.widget.Button>(
                ViewIds.popupPositiveButton
            ).text = positiveButton.title
            findViewById<android.widget.Button>(
                ViewIds.popupPositiveButton
            ).setOnClickListener {
                // The button's action runs before dismiss and its listener.
                if (isPastMinDisplayTime()) {
                    positiveButton.action()
                    dismiss(DismissReason.CLICKED_POSITIVE_BUTTON)
                }
            }
        }

        /**
         * Must be called before show, because showTooltipFor reads the anchor only at that moment.
         */
        fun setAnchor(view: View) {
            popupView.anchorView = view
        }

        fun setNegativeButton(button: InfoPopupView.Button?) {
            negativeButton = button
            // A null button hides the negative button.
            if (button == null) {
                popupView.findViewById<TextView>(ViewIds.popupNegativeButton).visibility =
                    View.GONE
            } else {
                popupView.findViewById<TextView>(ViewIds.popupNegativeButton).visibility =
                    View.VISIBLE
                popupView.findViewById<TextView>(ViewIds.popupNegativeButton).text =
                    button.title
                popupView.findViewById<TextView>(ViewIds.popupNegativeButton).setOnClickListener {
                    if (popupView.isPastMinDisplayTime()) {
                        button.action()
                        popupView.dismiss(
                            DismissReason.CLICKED_NEGATIVE_BUTTON
                        )
                    }
                }
            }
        }

        fun setOnDismissListener(value: (InfoPopupView.DismissReason) -> Unit) {
            popupView.onDismiss = value
        }

        fun show(target: View): InfoPopupView {
            popupView.showTooltipFor(target)
            return popupView
        }
    }

    data class Button(val title: String, val action: () -> Unit = {})

}
