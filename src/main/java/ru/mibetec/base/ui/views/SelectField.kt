/*
 * Base class for a clickable upload row showing a title, an optional linked subtitle, an icon, and
 * a status line with a progress bar. Init inflates the selectField layout, reads title, minHeight
 * and background from XML, then draws the NOT_UPLOADED state. Assigning status or errorText
 * redraws through updateStatusViews, which asks the subclass's abstract methods for the uploading,
 * uploaded and default error texts. Child views are looked up lazily on first use and then kept.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.res.ids.ColorIds
import br.delivery.R.color as ColorResIds
import br.delivery.R.layout as LayoutIds
import br.delivery.R.styleable as StyleableIds
import br.delivery.R.id as ViewIds
import ru.mibetec.base.utils.setIndeterminateTint
import ru.mibetec.base.utils.viewDpToPxInt

abstract class SelectField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Upload state; each value selects one branch of updateStatusViews.
     */
    enum class Status {
        NOT_UPLOADED,
        UPLOADING,
        ERROR,
        UPLOADED,
    }

    /**
     * Click listener for the subtitle, which handles its own taps once it has a listener. A tap
     * outside a link still fires this row's click. The view argument is ignored.
     */
    private fun forwardClick(view: View) {
        // Forward click to the whole select field
        performClick()
    }

    /**
     * Resolved on first access; init reads them only after inflating, so they find the inflated
     * children.
     */
    private val titleView by lazy { findViewById<TextView>(ViewIds.titleView) }
    private val subtitleView by lazy { findViewById<TextView>(ViewIds.subtitleView) }
    private val statusView by lazy { findViewById<TextView>(ViewIds.statusView) }
    private val actionIcon by lazy { findViewById<ImageView>(ViewIds.actionIcon) }
    private val iconView by lazy { findViewById<ImageView>(ViewIds.iconView) }
    private val uploadProgress by lazy { findViewById<ProgressBar>(ViewIds.uploadProgress) }

    /**
     * Every assignment redraws, even when the value is unchanged.
     */
    var status: Status = Status.NOT_UPLOADED
        set(value) {
            field = value
            updateStatusViews()
        }

    /**
     * Used only in the ERROR state.
     */
    var errorText: String = ""
        set(value) {
            field = value
            updateStatusViews()
        }

    init {
        LayoutInflater.from(context)
            .inflate(LayoutIds.selectField, this, true)

        val padding = context.resources.getDimensionPixelSize(ColorIds.accentColorId)
        // Fixed at 12dp, for example 36px on a 3x density screen.
        val verticalPadding = viewDpToPxInt(12)
        setPadding(padding, verticalPadding, padding, verticalPadding)

        val defaultMinHeight = viewDpToPxInt(56)
        var title = ""
        var minHeight = defaultMinHeight
        var backgroundDrawable: Drawable? = null
        // Without XML attributes the title stays empty, the minimum height stays 56dp and the
        // theme's selectable background is used.
        if (attrs != null) {
            val styledAttributes = context
                .obtainStyledAttributes(attrs, StyleableIds.SelectField, 0, 0)
            title = styledAttributes.getString(StyleableIds.SelectField_title) ?: ""
            // hasValue keeps the 56dp default when the attribute is absent.
            if (styledAttributes.hasValue(StyleableIds.SelectField_minHeight)) {
                minHeight = styledAttributes.getDimensionPixelSize(StyleableIds.SelectField_minHeight, defaultMinHeight)
            }
            backgroundDrawable = styledAttributes.getDrawable(StyleableIds.SelectField_background)
            styledAttributes.recycle()
        }
        setMinimumHeight(minHeight)
        titleView.text = title
        statusView.visibility = View.GONE

        // LinkMovementMethod makes links inside the subtitle respond to taps.
        subtitleView.setLinksClickable(true)
        subtitleView.movementMethod = LinkMovementMethod.getInstance()
        subtitleView.setOnClickListener(::forwardClick)
        subtitleView.visibility = View.GONE

        if (backgroundDrawable != null) {
            backgroundDrawable.let { ViewCompat.setBackground(this, it) }
        } else {
            // Falls back to the theme's selectableItemBackground for press feedback; resolveRefs
            // true makes resourceId hold the referenced drawable.
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
        }

        uploadProgress.setIndeterminateTint(ColorResIds.progressTint)
        // Draws the initial NOT_UPLOADED state: action icon shown, progress and status hidden.
        updateStatusViews()
    }

    /**
     * These three are called only for UPLOADING, UPLOADED or ERROR, so the init pass, in
     * NOT_UPLOADED, calls none of them.
     */
    protected abstract fun getUploadingStatusTitle(): String

    protected abstract fun getUploadedStatusText(): String

    protected abstract fun getDefaultErrorStatusTitle(): String

    private fun updateStatusViews() {
        when (status) {
            Status.NOT_UPLOADED -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.GONE
            }
            Status.UPLOADING -> {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE for the progress bar
                // in other branches.
                actionIcon.visibility = View.INVISIBLE
                uploadProgress.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, ColorResIds.uploadingStatus))
                statusView.text = getUploadingStatusTitle()
            }
            Status.ERROR -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, ColorResIds.errorStatus))
                // An errorText of "" or "  " shows the default title; any other text is shown as
                // given.
                statusView.text = errorText.ifBlank { getDefaultErrorStatusTitle() }
            }
            Status.UPLOADED -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, ColorResIds.uploadedStatus))
                statusView.text = getUploadedStatusText()
            }
        }
    }

    fun getSubtitle(): CharSequence? = subtitleView.text

    fun getTitle(): CharSequence = titleView.text

    /**
     * icon is a drawable resource id.
     */
    fun setIcon(icon: Int) = iconView.setImageResource(icon)

    fun setIcon(icon: Drawable) = iconView.setImageDrawable(icon)

    /**
     * A null or blank value only hides the view; the previous text stays, and getSubtitle still
     * returns it.
     */
    fun setSubtitle(value: CharSequence?) {
        if (value.isNullOrBlank()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.setText(value, TextView.BufferType.NORMAL)
        }
    }

    fun setTitle(value: CharSequence) {
        titleView.setText(value, TextView.BufferType.NORMAL)
    }
}
