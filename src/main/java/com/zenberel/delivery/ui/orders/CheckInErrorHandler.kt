/*
 * Turns a check-in failure into the matching informer message: missing location permission,
 * unavailable location or a rejected check-in location, with any other error passed on as unknown.
 */
package com.zenberel.delivery.ui.orders

import com.zenberel.delivery.model.ActionManager
import ru.mibetec.model.location.LocationUnavailableException
import ru.mibetec.model.location.NoLocationPermissionException

class CheckInErrorHandler {
    fun handle(error: Throwable, informer: CheckInInformer) {
        // Branches are checked in order and only the first match runs, so subclasses of a listed
        // type get that type's message.
        when (error) {
            is NoLocationPermissionException -> informer.showNoPermission()
            is LocationUnavailableException -> informer.showLocationUnavailable()
            is ActionManager.InvalidCheckInLocation -> informer.showInvalidLocation()
            else -> informer.showUnknownError(error)
        }
    }
}
