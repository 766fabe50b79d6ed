package com.zenberel.utils.line_chart

import androidx.annotation.ColorInt

/**
 * A value on the chart's line and the color it is drawn in.
 */
data class LineChartPoint(val value: Double, @ColorInt val color: Int)
