/*
 * Logs the PermissionEvents.Status chosen, sent under the key answer.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class PermissionsCameraRequestPopupTapEvent(
    @AnalyticsField("answer") val newStatus: PermissionEvents.Status,
) : Event(name = "permissions_camera_request_popup_tap")
