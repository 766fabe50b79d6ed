package com.zenberel.utils.line_chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal line on which every point is drawn as a segment from zero to its value, in its own
 * color. The largest value spans the full width; smaller segments are drawn over larger ones, so
 * each stays visible (e.g. total, then accumulated, then guaranteed on top).
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var entries: List<LineChartPoint> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val segment = RectF()
    private val lineHeight = (LINE_HEIGHT_DP * resources.displayMetrics.density).roundToInt()

    fun setEntries(entries: List<LineChartPoint>) {
        this.entries = entries
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize(lineHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Negative values are drawn as zero; with no positive value there is nothing to draw.
        val max = entries.maxOfOrNull { it.value } ?: return
        if (max <= 0.0) return

        val left = paddingLeft.toFloat()
        val width = (getWidth() - paddingLeft - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (getHeight() - paddingBottom).toFloat()
        val radius = (bottom - top) / 2

        entries.sortedByDescending { it.value }.forEach { point ->
            val fraction = (point.value.coerceAtLeast(0.0) / max).toFloat()
            if (fraction <= 0f) return@forEach
            paint.color = point.color
            segment.set(left, top, left + width * fraction, bottom)
            canvas.drawRoundRect(segment, radius, radius, paint)
        }
    }

    private companion object {
        const val LINE_HEIGHT_DP = 8
    }
}
