/*
 * Runs the Play in-app review flow for one activity. show records an attempt on the provider,
 * requests ReviewInfo, then launches the flow. A pause of that activity within 300 ms is taken as
 * the sign that the dialog appeared, and provider.onReviewShown is then called on the main
 * scheduler. Request and launch failures go to crash reporting and the log. A missing pause is
 * only logged, so the provider's waiting flag stays set and only the attempt cooldown holds back
 * the next try.
 */
package com.zenberel.delivery.model.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.RxSchedulers
import app.core.base.logging.CrashReporter
import app.core.base.logging.Logger
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import org.joda.time.Duration
import ru.mibetec.base.utils.consumeDisposable
import java.util.concurrent.TimeUnit

class GooglePlayAppReviewPrompt(
    private val provider: AppReviewProvider,
    private val activity: Activity
) {
    private val reviewManager = ReviewManagerFactory.create(activity)

    /**
     * Requests the review flow and launches the app review dialog.
     * When the current activity pauses, [AppReviewProvider.onReviewShown] will be called.
     */
    fun show() {
        Logger.debug(TAG, "Attempting to show app review dialog")

        // The attempt is recorded before the request, so the provider's 60-minute attempt cooldown
        // applies even if the request or launch later fails.
        provider.onPromptAttempted()
        reviewManager.requestReviewFlow().addOnCompleteListener { onReviewInfoReceived(it) }
    }

    /**
     * Completes when [activity] is paused, fails if that doesn't happen within [duration].
     */
    private fun awaitActivityPaused(
        duration: Duration = Duration.millis(300)
    ): Completable {
        val subject = CompletableSubject.create()

        // The callbacks are registered on the whole application, so only a pause of this prompt's
        // own activity completes the wait and other activities are ignored.
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(pausedActivity: Activity) {
                if (pausedActivity == activity) {
                    subject.onComplete()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

        // The callbacks are registered only on subscribe, so they are live just while someone
        // waits. The timeout turns a missing pause into an error that ends in onPromptFailure.
        return subject
            .doOnSubscribe { registerLifecycleCallbacks(callbacks) }
            .doOnDispose { unregisterLifecycleCallbacks(callbacks) }
            .timeout(duration.millis, TimeUnit.MILLISECONDS)
    }

    private fun registerLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun unregisterLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        activity.application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    private fun onReviewInfoReceived(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The flow is launched before the pause wait is subscribed, so the 300 ms window
            // starts right after the launch call.
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)

            Logger.debug(TAG, "Waiting for current activity to pause")

            // Wait until the current activity is paused and then call onPromptShown.
            val disposable = awaitActivityPaused()
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    { onPromptShown() },
                    { onPromptFailure(it) }
                )
            disposable.consumeDisposable()

            // A launch failure is reported on its own path and does not cancel the pause wait,
            // which keeps running independently.
            flow.addOnFailureListener { onLaunchFailure(it) }
        } else {
            // The wrapper keeps Play's exception as the cause and gives the report a message that
            // names the request stage.
            val error = Exception("Failed to request Review Flow", task.exception)
            CrashReporter.report(error)
            Logger.warn(TAG, "App review dialog wasn't displayed", task.exception)
        }
    }

    private fun onPromptShown() {
        Logger.debug(TAG, "App review dialog displayed")

        // This is the only path that reaches provider.onReviewShown, which stamps the display time
        // and clears the waiting flag.
        provider.onReviewShown()
    }

    private fun onPromptFailure(error: Throwable) {
        Logger.warn(TAG, "App review dialog wasn't displayed", error)
    }

    private fun onLaunchFailure(error: Exception) {
        val failure = Exception("Failed to launch Review Flow", error)
        CrashReporter.report(failure)
        Logger.warn(TAG, "App review dialog wasn't displayed", error)
    }

    companion object {
        private const val TAG = "AppReviewPromptGooglePlay"
    }
}
