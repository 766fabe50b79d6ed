/*
 * Contract the filter presenter drives. It pushes the apply-button text, the group checkboxes, the
 * title and the time range, then either a visible area or the geo key points, the points of
 * matching timeslots, and a close request.
 */
package com.zenberel.delivery.ui.timeslots.filter

import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.ui.timeslots.filter.checkbox.CheckBoxFilter
import org.joda.time.LocalTime
import ru.mibetec.base.model.location.VisibleArea

interface FilterView {
    fun setApplyButtonText(text: String)
    fun showGroups(groups: List<CheckBoxFilter>)
    fun showVisibleArea(area: VisibleArea)
    fun showGeoKeyPoints(geoKeyPoints: List<GeoKeyPoint>)
    fun setTimeRange(since: LocalTime, until: LocalTime)
    fun closeScreen()
    /**
     * Receives the distinct start points of the matching timeslots, not the slots themselves.
     */
    fun showTimeslots(geoKeyPoints: List<GeoKeyPoint>)
    fun setTitle(title: String)
}
