/*
 * Shows a centered, clickable load-error message that calls onRetryAction on tap. The init block
 * inflates error_view into this vertical layout, applies padding and picks a background. That
 * background is the ErrorView_background XML attribute if it is set, otherwise the theme's
 * selectableItemBackground. showError then swaps the error_text wording according to the failure
 * type.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StyleableRes
import androidx.core.view.ViewCompat
import br.delivery.R.dimen as DimenIds
import br.delivery.R.styleable as ErrorViewStyleable
import br.delivery.R.id as ViewIds
import br.delivery.R.layout as LayoutIds
import br.delivery.R.string as StringIds
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

/**
 * View ошибки загрузки данных
 */
class ErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Обратный вызов при нажатии на view ошибки
     *
     * По умолчанию ничего не делает
     */
    var onRetryAction: () -> Unit = {}

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        LayoutInflater.from(context).inflate(LayoutIds.error_view, this, true)
        @DimenRes val paddingDimenId = DimenIds.error_view_padding
        val padding = context.resources.getDimensionPixelSize(paddingDimenId)
        setPadding(padding, padding, padding, padding)
        // Styled attributes are read only when XML attributes exist, and the TypedArray is
        // recycled right after the drawable is taken.
        val itemBackground = if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ErrorViewStyleable.ErrorView, 0, 0)
            @StyleableRes val background = ErrorViewStyleable.ErrorView_background
            val itemBackground = a.getDrawable(background)
            a.recycle()
            itemBackground
        } else {
            null
        }

        if (itemBackground != null) {
            ViewCompat.setBackground(this, itemBackground)
        } else {
            // Resolving with resolveRefs set to true yields the drawable's resource id, so the
            // theme's selectable background can be applied by id.
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true
            )
            setBackgroundResource(outValue.resourceId)
        }
        // The lambda reads onRetryAction at click time, so an action assigned later still takes
        // effect.
        setOnClickListener { onRetryAction() }
    }

    /**
     * Изменяет текст на текст, соответствующий ошибке
     */
    fun showError(error: Throwable) {
        when (error) {
            is ApiException -> when {
                // Only an ApiException whose error codes include NETWORK_ERROR gets the network
                // text. Any other ApiException or Throwable gets the default text.
                error.error.codes.contains(ApiErrorCode.NETWORK_ERROR) -> findViewById<TextView>(ViewIds.error_text).setText(
                    StringIds.error_view_network_text)
                else -> findViewById<TextView>(ViewIds.error_text).setText(
                    StringIds.error_view_default_text)
            }
            else -> findViewById<TextView>(ViewIds.error_text).setText(
                StringIds.error_view_default_text)
        }
    }
}
