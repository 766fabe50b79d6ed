/*
 * Sends an error report to the reporting server. The app log is collected on the calling thread,
 * then an AsyncTask on the shared executor builds a multipart request with the log, an optional
 * screenshot, the topic, the OS version and the description, and executes it. The outcome reaches
 * the optional ErrorReportCallback on the main thread: success when the server response is empty,
 * otherwise its first error, or UNKNOWN_ERROR when no log could be collected or the request threw.
 * Callers that need no result use report, which adds the prefix and the automatic flag.
 */
package com.zenberel.delivery.ui.messages;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.utils.BitmapUtils;

import app.core.base.build.BuildInfo;
import app.core.base.logging.LogFileCollector;
import app.core.base.logging.Logger;

import java.io.File;

import ru.mibetec.base.model.network.Consts;

/**
 * This class provides convenient methods for reporting errors to the reporting server
 */
public abstract class ErrorReporter {
    /**
     * Exactly one of the two methods is called per report, and only when a callback was passed.
     */
    public interface ErrorReportCallback {
        void onError(Consts.Errors error);

        void onSuccess();
    }

    /**
     * Public and non-final, so a change applies to every later report call.
     */
    public static String prefix = "AutoReport";

    /**
     * Example: report("Cart crash") sends "AutoReport Cart crash" with no topic, screenshot or
     * callback, marked automatic.
     */
    public static void report(String description) {
        sendReport(prefix + " " + description, null, null, true, null);
    }

    /**
     * Common function for sending reports to the server
     *
     * @param description  Description of the error
     * @param topicId      Report topic id, can be null
     * @param screenshot   The screenshot, can be null
     * @param isAutomatic  Defines if this is an automated report
     * @param errorHandler Receives the result of sending, can be null
     */
    public static void sendReport(final String description, final Long topicId, final File screenshot, final boolean isAutomatic, final ErrorReportCallback errorHandler) {
        Logger.info("App version: " + BuildInfo.INSTANCE.getVersionName() + " (" + BuildInfo.INSTANCE.getVersionCode() + ")");

        File tempLogFile = null;
        try {
            tempLogFile = LogFileCollector.collect(DApplication.getContext());
        } catch (Exception e) {
            Logger.error("Cannot form log", e);
        }

        final File logFileToSend = tempLogFile;

        // Without a log no request is made. The error is still delivered through a Handler post,
        // so the callback runs after this call returns; creating the Handler needs a Looper on the
        // calling thread.
        if (logFileToSend == null || !logFileToSend.exists()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (errorHandler != null) {
                        errorHandler.onError(Consts.Errors.UNKNOWN_ERROR);
                    }
                }
            });
            return;
        }

        final AsyncTask<Void, Void, Response> task = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... voids) {
                try {
                    HttpRequest logRequest = new HttpRequest(Consts.Methods.REPORT_ERROR);

                    if (screenshot != null) {
                        Bitmap screenshotBmp = BitmapUtils.decodeFile(screenshot);
                        logRequest.addPart(new HttpRequest.BitmapPart("screenshot", screenshotBmp));
                    }
                    logRequest.addPart(new HttpRequest.TextFilePart("log", logFileToSend));
                    if (topicId != null) {
                        logRequest.addParam("report_topic_id", String.valueOf(topicId));
                    }
                    String osRelease = Build.VERSION.RELEASE;
                    String sdkVersion = Build.VERSION.SDK_INT + "";
                    // Example: release "13" with SDK level 33 is sent as "13 (33)".
                    logRequest.addParam("device_os_version", osRelease + " (" + sdkVersion + ")");
                    logRequest.addParam("description", description);
                    // Only automatic reports send this flag; manual ones leave the parameter out
                    // entirely.
                    if (isAutomatic)
                        logRequest.addParam("is_automatic", "true");
                    return ApiClient.execute(logRequest);
                } catch (Exception e) {
                    Logger.error("Failed to send log to server", e);
                }
                // Reached only when building or executing the request threw; onPostExecute reports
                // this null as UNKNOWN_ERROR.
                return null;
            }

            @Override
            protected void onPostExecute(Response result) {
                if (errorHandler != null) {
                    if (result != null) {
                        if (result.isEmpty()) {
                            errorHandler.onSuccess();
                        } else {
                            errorHandler.onError(result.getFirstError());
                        }
                    } else {
                        errorHandler.onError(Consts.Errors.UNKNOWN_ERROR);
                    }
                }
            }
        };
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }
}
