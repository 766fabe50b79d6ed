/*
 * Periodically refreshes the courier activity configuration and the client configuration, blocking
 * the worker's background thread until both refreshes finish. schedule registers it as unique
 * periodic work, and cancel removes it by the same name.
 */
package com.zenberel.delivery.location.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import io.reactivex.Completable
import app.core.base.logging.Logger
import app.appconfig.AppConfigRepositoryImpl
import java.util.concurrent.TimeUnit
import ru.mibetec.model.location.activityconfig.CourierActivityConfigRepository

class UpdateTrackingParametersWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val className = "UpdateTrackingParametersWorker"
        Logger.debug(className, "Starting courier activity config update")

        // Both updates are subscribed together. Each one's value is dropped and its error turned
        // into completion, so one failure does not cancel the other and blockingAwait does not
        // throw.
        Completable
            .mergeArray(
                CourierActivityConfigRepository.getInstance().update().ignoreElement().onErrorComplete(),
                AppConfigRepositoryImpl.instance().clientConfigResource.update().ignoreElement().onErrorComplete()
            ).blockingAwait()

        Logger.debug(className, "Courier activity config update is over")

        // The run reports success even when an update failed, so no retry is scheduled.
        return Result.success()
    }

    companion object Scheduler {
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // The job runs every 16 minutes, with a 60-second flex window at the end of each
            // period.
            val workRequest = PeriodicWorkRequest.Builder(
                UpdateTrackingParametersWorker::class.java,
                16,
                TimeUnit.MINUTES,
                60,
                TimeUnit.SECONDS
            ).build()

            // REPLACE swaps out any job already enqueued under this name.
            workManager.enqueueUniquePeriodicWork(
                "UpdateTrackingParametersWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
        }

        fun cancel(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork("UpdateTrackingParametersWorker")
        }
    }

}
