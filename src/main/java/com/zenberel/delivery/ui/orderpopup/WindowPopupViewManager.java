/*
 * Places popup views on screen as system overlay windows through WindowManager. showView records
 * the view as pending and posts its add to the context's main looper; closeView either cancels a
 * still-pending add or removes an attached view, logging rather than throwing on failure.
 * updateViewLayout reapplies freshly computed layout params to a shown view.
 */
package com.zenberel.delivery.ui.orderpopup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.base.logging.Logger;

public class WindowPopupViewManager implements PopupViewManager {

    /**
     * Fetched from the application context on the first showView and reused; closeView and
     * updateViewLayout use it without a null check, so they need showView to have run first.
     */
    private WindowManager windowManager;

    /**
     * Views whose add is posted but has not yet run; synchronized because both callers and the
     * posted runnable on the main looper change it.
     */
    private final Set<View> pendingViews = Collections.synchronizedSet(new HashSet<View>());

    /**
     * Fills the whole display width and the display height minus the status bar, centred, dimming
     * what lies behind by 40%; e.g. a 1080x2340 display with a 63 px status bar gives a 1080x2277
     * window.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        lp.dimAmount = 0.4f;

        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        lp.height = context.getResources().getDisplayMetrics().heightPixels;

        lp.height = lp.height - getStatusBarHeight(context.getResources());

        lp.format = PixelFormat.TRANSLUCENT;
        lp.alpha = 1.0f;

        lp.packageName = context.getPackageName();
        lp.buttonBrightness = 1;
        lp.windowAnimations = android.R.style.Animation_Dialog;

        return lp;
    }

    private void addViewToWindow(View view, Context context) {
        WindowManager.LayoutParams layoutParams = createLayoutParams(context);
        windowManager.addView(view, layoutParams);
    }

    public int getStatusBarHeight(Resources resources) {
        int result = 0;

        // An identifier of 0 means the platform resource was not found, and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    @Override
    public void closeView(View view) {
        // A true result means the posted add has not run yet and now never will, so there is
        // nothing to detach.
        if (pendingViews.remove(view)) return;
        try {
            if (view.getWindowToken() != null) windowManager.removeView(view);
        } catch (IllegalArgumentException e) {
            Logger.logMessage("View is already detached: " + e.getLocalizedMessage());
            Logger.logException("Popup order view is already detached:", e);
        } catch (Exception e) {
            Logger.logMessage("Unknown exception during remove view: " + e.getLocalizedMessage());
            Logger.logException("Unknown exception: ", e);
        }
    }

    @Override
    public void showView(Context context, View view) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }

        if (view.getId() == 0) {
            throw new IllegalArgumentException();
        }

        // addView runs on the context's main looper, after this call returns, unless closeView
        // comes first.
        pendingViews.add(view);
        new Handler(context.getMainLooper())
                .post(() -> {
                    if (pendingViews.remove(view)) addViewToWindow(view, context);
                });
    }

    @Override
    public void updateViewLayout(View view) {
        // Recomputes the params from the view's context, so the size follows the current display
        // metrics, e.g. after rotation.
        windowManager.updateViewLayout(view, createLayoutParams(view.getContext()));
    }
}
