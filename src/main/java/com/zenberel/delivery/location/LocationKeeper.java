/*
 * Queues courier locations in the app database and uploads them in batches to the courier activity
 * API, together with the last orders update and last foreground times. The enum's single instance
 * runs a first cleanup and send when it is first touched, and queueLocation throttles later sends
 * using lastAttempt and the configurable interval. Every upload path first drops stale rows
 * through getFilterSingle, then sendLocations posts the rest and deletes them only after the
 * request completes, so a failed upload leaves them queued. Database and network work runs on the
 * io scheduler, and nothing happens while the user is logged out.
 */
package com.zenberel.delivery.location;

import android.location.Location;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AppDatabase;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.location.SetCourierActivityApi;
import com.zenberel.delivery.model.location.SetCourierActivityBody;
import com.zenberel.delivery.model.location.UserLocation;
import com.zenberel.utils.AppActivityTimes;

import io.reactivex.CompletableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import app.core.base.logging.Logger;

import app.data.room.provider.ServerClock;
import app.time.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.RetrofitApiProvider;

public enum LocationKeeper {
    INSTANCE;

    public static LocationKeeper getInstance() {
        return INSTANCE;
    }

    /**
     * Minimum gap between upload attempts, one minute unless changed through
     * setIntervalBetweenSendAttemptsMs; locations queued within the gap are only stored.
     */
    private long intervalBetweenSendAttemptsMs = TimeUnit.MINUTES.toMillis(1);
    /**
     * Zero means the first location queued after startup always triggers an upload.
     */
    private long lastAttempt = 0;

    private static final String TAG = "Location Keeper";

    /**
     * Runs once, when INSTANCE is first initialised; if the user is logged in then, rows left from
     * earlier sessions are pruned and sent without waiting for a new location.
     */
    LocationKeeper() {
        Logger.debug(TAG, "init start");
        // do not do anything if user is logged out
        if (AuthorizationManager.getInstance().isLoggedOut()) {
            return;
        }

        // Errors from reading, pruning or sending are only logged; rows that were not removed stay
        // in the table for a later attempt.
        getFilterSingle()
                // process
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(locationList -> {
                    Logger.debug(TAG, "after remove locations: " + locationList.size() + " locations");
                    return sendLocations(locationList, true);
                })
                .subscribe(
                        () -> Logger.debug(TAG, "location sent"),
                        e -> Logger.debug(TAG, "error during init: " + e.getMessage())
                ).isDisposed();
    }

    /**
     * Staleness is decided by LocationTrackingController.isQueuedLocationStale; an empty input
     * gives an empty list.
     */
    private List<UserLocation> getOutdatedLocations(List<UserLocation> allLocations) {
        List<UserLocation> outdatedLocations = new ArrayList<>();
        for (UserLocation loc: allLocations) {
            if (LocationTrackingController.isQueuedLocationStale(loc))
                outdatedLocations.add(loc);
        }
        return outdatedLocations;
    }

    /**
     * Reads all stored rows, deletes the stale ones, and andThen subscribes to a second read only
     * after the deletion completes, so the emitted list holds just the surviving rows.
     */
    public Single<List<UserLocation>> getFilterSingle() {
        return AppDatabase.getInstance(DApplication.getInstance()).getAllUserLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(locationList -> {
                    Logger.debug(TAG, "init, have: " + locationList.size() + " locations");
                    List<UserLocation> outdatedLocations = getOutdatedLocations(locationList);
                    Logger.debug(TAG, "outdated from them is: " + outdatedLocations.size() + " locations");
                    return AppDatabase.getInstance(DApplication.getInstance()).removeAll(outdatedLocations);
                })
                .andThen(AppDatabase.getInstance(DApplication.getInstance()).getAllUserLocations());
    }

    public void queueLocation(Location newLocation) {
        Logger.debug(TAG, "Queuing location to server: " + newLocation.toString());

        // do not do anything if user is logged out
        if (AuthorizationManager.getInstance().isLoggedOut()) {
            return;
        }

        // The connected Wi-Fi SSID is captured now, at queue time, not when the batch is later
        // sent.
        UserLocation userLocation = new UserLocation(newLocation, WifiSsidHelper.getConnectedWifiSsid());

        long current = (new Date()).getTime();

        // Within the interval the location is only inserted; it goes out with the batch of the
        // next call that passes this check.
        if (current - lastAttempt < intervalBetweenSendAttemptsMs) {
            Logger.debug(TAG, "Skipping locations save, too early:");
            AppDatabase.getInstance(DApplication.getInstance()).insertUserLocation(userLocation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        () -> Logger.debug(TAG, "locations save success"),
                            e -> Logger.debug(TAG, "on error during insert of location: " + e.getMessage())
                    )
                    .isDisposed();
        } else {

            // Set before the upload starts, so a failed or slow upload still blocks further
            // attempts for the whole interval.
            lastAttempt = current;

            // Inserting first makes the new location part of the batch that getFilterSingle reads
            // back.
            AppDatabase.getInstance(DApplication.getInstance()).insertUserLocation(userLocation)
                    .andThen(getFilterSingle())
                    // process
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMapCompletable(locationList -> {
                        Logger.debug(TAG, "sending filtered locations: " + locationList.size());
                        return sendLocations(locationList, true);
                    })
                    .subscribe(
                            () -> Logger.debug(TAG, "locations sent"),
                            e -> Logger.debug(TAG, "error in send chain: " + e.getMessage())
                    )
                    .isDisposed();
        }
    }

    /**
     * The API object is created when this is called, but the body is assembled inside
     * fromCallable, so the activity times are read at subscription; with removeStored false the
     * rows stay stored after a successful upload, while both callers here pass true.
     */
    io.reactivex.Completable sendLocations(final List<UserLocation> locations, boolean removeStored) {
        // remove all selected locations from db
        io.reactivex.Completable removeLocations =
            io.reactivex.Completable.defer(() ->
                AppDatabase.getInstance(DApplication.getInstance())
                       .removeAll(locations)
            );

        // for api v2.x
        SetCourierActivityApi courierActivityApi = RetrofitApiProvider.requireInstance()
                .createApi(SetCourierActivityApi.class, ApiType.NEW_2_x, new GsonBuilder(), "CourierActivityApi");
       return   Single.fromCallable(() -> {
                            JsonArray locationsArray = new JsonArray();
                            for (UserLocation location : locations) {
                                locationsArray.add(location.toJsonObject());
                            }

                            final DateTime lastOrdersUpdate = AppActivityTimes.getLastOrdersUpdateTime(DApplication.getInstance());
                            final DateTime lastForeground = AppActivityTimes.getLastForegroundTime(DApplication.getInstance());
                            // The first body argument is null; both activity times are shifted by
                            // the ServerClock delta before ISO formatting, and each queued
                            // location becomes one element of the JSON array.
                            return new SetCourierActivityBody(
                                    null,
                                    DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(lastOrdersUpdate)),
                                    DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(lastForeground)),
                                    locationsArray);
                }).flatMapCompletable(courierActivityApi::update)
               .subscribeOn(Schedulers.io())
               .andThen(!removeStored ? io.reactivex.Completable.complete(): removeLocations);
    }

    /**
     * Takes effect on the next queueLocation call; lastAttempt is kept, so a shorter interval can
     * allow an upload at once.
     */
    public void setIntervalBetweenSendAttemptsMs(long intervalBetweenSendAttemptsMs) {
        this.intervalBetweenSendAttemptsMs = intervalBetweenSendAttemptsMs;
    }
}
