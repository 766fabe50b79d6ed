/*
 * One list item that pairs line-chart points with their detailed pay rows.
 */
package com.zenberel.delivery.ui.contract.details.items

import com.zenberel.utils.line_chart.LineChartPoint

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class CompositePayViewItem(val chartEntries: List<LineChartPoint>, val detailedEntries: List<CompositePayEntry>) : BaseListAdapter()
