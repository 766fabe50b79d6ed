package com.zenberel.delivery.ui.alerts;

import android.app.Activity;

import com.zenberel.delivery.ui.BaseActivity;

import ru.mibetec.base.ui.alerts.AlertBuilder;

/**
 * Alerts for code that has no context at hand: they are shown over the activity that is currently
 * in front (BaseActivity.getCurrentActivity). With no such activity nothing is shown. Each alert
 * has the single default button that closes it.
 */
public class AlertHelper {

    public static void showResAlert(int messageRes) {
        show(null, 0, null, messageRes);
    }

    public static void showResAlertWithTitle(int titleRes, int messageRes) {
        show(null, titleRes, null, messageRes);
    }

    public static void showTitleResAlert(int titleRes, String message) {
        show(null, titleRes, message, 0);
    }

    public static void showAlertWithTitleRes(String title, int messageRes) {
        show(title, 0, null, messageRes);
    }

    public static void showMessageAlert(String message) {
        show(null, 0, message, 0);
    }

    /**
     * A resource id of 0 means the text is given as a string instead (which may be null: no title).
     */
    private static void show(String title, int titleRes, String message, int messageRes) {
        Activity activity = BaseActivity.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertBuilder builder = new AlertBuilder(activity);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        } else {
            builder.setTitle(title);
        }
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        } else {
            builder.setMessage(message);
        }
        builder.build().show(activity);
    }
}
