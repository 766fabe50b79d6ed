/*
 * Periodically checks whether the location tracking service is running and whether it should be,
 * then starts or stops it when the two disagree. schedule registers the check as unique periodic
 * work, and cancel removes it. Both use the same unique name, which must match for cancel to find
 * the job.
 */
package com.zenberel.delivery.location.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.zenberel.delivery.location.LocationTrackingController
import com.zenberel.delivery.location.LocationTrackingService
import app.core.base.logging.Logger
import java.util.concurrent.TimeUnit
import ru.mibetec.model.location.LocationDefaults

class TrackingWatchdogWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        Logger.debug("TrackingWatchdogWorker", "Location tracking check job started")

        val trackingServiceRunning = LocationTrackingService.isServiceRunning()
        val shouldTrackLocation = LocationTrackingService.shouldRun(context)

        // Only a mismatch leads to action: if the service is not running but required, it starts;
        // if it is running but not required, it stops. When both agree, the run only logs.
        if (!trackingServiceRunning && shouldTrackLocation) {
            Logger.debug("TrackingWatchdogWorker", "Location tracking restarted after check")
            LocationTrackingController.startTrackingService(context)
        } else if (trackingServiceRunning && !shouldTrackLocation) {
            Logger.debug("TrackingWatchdogWorker", "Location tracking stopped after check")
            LocationTrackingController.stopTrackingService(context)
        } else {
            Logger.debug("TrackingWatchdogWorker", "Location tracking check passed; service running = $trackingServiceRunning")
        }

        // Every branch returns success, so WorkManager never retries a run and simply waits for
        // the next period.
        return Result.success()
    }

    companion object Scheduler {
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // The check repeats every LocationDefaults.MAX_AGE_MILLIS milliseconds, with a
            // 60-second flex window at the end of each period.
            val locationTrackingWatchdog =
                PeriodicWorkRequest.Builder(
                    TrackingWatchdogWorker::class.java,
                    LocationDefaults.MAX_AGE_MILLIS,
                    TimeUnit.MILLISECONDS,
                    60,
                    TimeUnit.SECONDS
                ).build()

            // REPLACE cancels any periodic work already under this name, so repeated schedule
            // calls leave a single job.
            workManager.enqueueUniquePeriodicWork(
                "TrackingWatchdogWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                locationTrackingWatchdog
            )
        }

        fun cancel(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork("TrackingWatchdogWorker")
        }
    }

}
