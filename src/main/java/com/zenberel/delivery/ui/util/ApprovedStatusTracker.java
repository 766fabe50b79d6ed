/*
 * Keeps a saved copy of the courier's approved flag in private preferences and sends an analytics
 * event when a saved unapproved flag turns approved. Couriers arrive through onCourierUpdated or
 * subscribe, and both register this singleton for update callbacks. On each completed update it
 * first checks for that transition against the saved value. Only then does it overwrite the value
 * and its approval date.
 */
package com.zenberel.delivery.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;

import app.data.room.provider.ServerClock;

import org.joda.time.base.AbstractDateTime;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ApprovedEvent;

public class ApprovedStatusTracker implements AuthorizationManager.CourierListener, Updatable.UpdateListener {

    private boolean enabled;

    private final SharedPreferences prefs;

    private ApprovedStatusTracker() {
        // The preferences file is named after the class, so the saved flag and date survive
        // restarts and are shared through the single instance.
        prefs = DApplication.getInstance().getSharedPreferences(ApprovedStatusTracker.class.getName(), Context.MODE_PRIVATE);
        enabled = false;
    }

    private static class SingletonHolder {
        /**
         * The instance is created on the first getInstance call, and class-loading rules make that
         * happen once, even across threads.
         */
        private static final ApprovedStatusTracker instance = new ApprovedStatusTracker();
    }

    public static ApprovedStatusTracker getInstance() {
        return SingletonHolder.instance;
    }

    private boolean getApprovedStatus() {
        return prefs.getBoolean(KEY_APPROVED_STATUS, false);
    }

    private boolean hasApprovedStatus() {
        return prefs.contains(KEY_APPROVED_STATUS);
    }

    /**
     * There are four cases. If the saved value is unchanged, nothing is written. If it changes to
     * true, server time is stored as the date. If it changes to false, the date is removed. If
     * nothing is saved yet, the flag is written, with a date only when approved.
     */
    private void saveApprovedStatus(CourierWrapper courier) {
        boolean approved = courier.getModel().isApproved();
        if (hasApprovedStatus()) {
            if (getApprovedStatus() != approved) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_APPROVED_STATUS,
                        approved);
                if (approved) {
                    editor.putString(KEY_APPROVED_DATE,
                            ServerClock.INSTANCE.now().toString());
                } else {
                    editor.remove(KEY_APPROVED_DATE);
                }
                editor.apply();
            }
        } else {
            if (approved) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_APPROVED_STATUS, true);
                // On a first sighting of an approved courier, the registration date is preferred,
                // and server time is used only when that date is null.
                AbstractDateTime approvedDate = courier.getModel().getRegisteredDate();
                if (approvedDate != null) {
                    editor.putString(KEY_APPROVED_DATE, approvedDate.toString());
                } else {
                    editor.putString(KEY_APPROVED_DATE, ServerClock.INSTANCE.now().toString());
                }
                editor.apply();
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_APPROVED_STATUS, false);
                editor.remove(KEY_APPROVED_DATE);
                editor.apply();
            }
        }
    }

    // Sends the event when a stored unapproved status becomes approved
    private void trackApprovalEvent(CourierWrapper courier) {
        // With nothing saved yet there is no earlier state to compare, so the first completed
        // update never sends the event.
        if (!hasApprovedStatus()) {
            return;
        }

        if (!getApprovedStatus()) {
            if (courier.getModel().isApproved()) {
                Analytics.trackEvent(ApprovedEvent.INSTANCE);
            }
        }
    }

    @Override
    public void onCourierUpdated(CourierWrapper courier) {
        if (courier == null) {
            return;
        }
        // A null courier is ignored; otherwise completion callbacks now reach onUpdateCompleted.
        courier.addOnUpdateListener(this);
    }

    @Override
    public void onUpdateCompleted(Updatable updatable) {
        if (updatable instanceof CourierWrapper) {
            CourierWrapper courier = (CourierWrapper) updatable;
            // Order matters because tracking must read the old saved flag before saving replaces
            // it. Example: the saved value is false and the update brings true, so the event
            // fires, then false becomes true with the current server time.
            trackApprovalEvent(courier);
            saveApprovedStatus(courier);
        }
    }

    @Override
    public void  onUpdateStarted(Updatable updatable) { }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errors) { }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void subscribe(CourierWrapper courier) {
        courier.addOnUpdateListener(this);
    }

    private static final String KEY_APPROVED_STATUS = "approved_status";
    private static final String KEY_APPROVED_DATE = "approved_date";
}
