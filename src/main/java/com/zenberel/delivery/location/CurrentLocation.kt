package com.zenberel.delivery.location

import android.location.Location
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.mibetec.model.location.BaseLocator
import ru.mibetec.model.location.LocatorListener

private const val CURRENT_LOCATION_TIMEOUT_SECONDS = 30L

/**
 * The next location the locator accepts. A stopped locator is started for the request and stopped
 * again once it ends. Fails with a TimeoutException when no location comes within 30 s, and with
 * an IllegalStateException when the locator is replaced meanwhile, so callers can retry.
 */
fun acquireCurrentLocation(): Single<Location> = Single.create<Location> { emitter ->
    val locator = BaseLocator.getInstance()
    val startedHere = !locator.isStarted
    val listener = object : LocatorListener {
        override fun onLocation(location: Location) {
            emitter.onSuccess(location)
        }

        override fun onLocatorReset() {
            emitter.tryOnError(IllegalStateException("Locator was reset"))
        }
    }
    emitter.setCancellable {
        locator.removeListener(listener)
        if (startedHere) {
            locator.stop()
        }
    }
    locator.addListener(listener)
    if (startedHere) {
        locator.start()
    }
}.timeout(CURRENT_LOCATION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
