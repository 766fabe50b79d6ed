/*
 * Sends the Status constant name, lowercased with toLowerCaseUs, under key gps_status.
 */
package ru.mibetec.model.analytics.properties

import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.events.PermissionEvents.Status

class GpsStatusProperty(status: Status) : AnalyticsProperty("gps_status", status.name.toLowerCaseUs())
