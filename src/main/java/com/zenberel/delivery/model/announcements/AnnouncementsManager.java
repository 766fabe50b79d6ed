/*
 * Marks announcements as read for the signed-in courier: each record is saved to a local SQLite
 * table, kept in an in-memory list and sent to the server through AnnouncementApi. The singleton
 * loads saved records when it is first used and schedules a resend pass on the main thread. Each
 * pass calls sendReport for every record in the list. A failed send reschedules the pass with a
 * delay that grows by one minute per failure, and a success resets the extra delay to zero.
 */
package com.zenberel.delivery.model.announcements;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.announcements.remote.AnnouncementApi;
import com.zenberel.delivery.model.announcements.remote.AnnouncementReadRequest;
import com.zenberel.delivery.model.announcements.local.Announcement;

import app.core.RxSchedulers;

import app.core.base.logging.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.RetrofitApiProvider;

/**
 * Keeps the announcements read by couriers in a local database and reports them to the server,
 * retrying with a growing delay after failed attempts.
 */
enum AnnouncementsManager {
    INSTANCE;

    /**
     * Bound to the main looper, so the resend runnable always runs on the main thread.
     */
    private final Handler mainThreadHandler;
    private final AnnouncementDbHelper database;
    private final List<ReportedAnnouncement> reportedAnnouncements;
    /**
     * Extra delay in milliseconds, added to the fixed one-minute base in scheduleResend.
     */
    private long backoff;
    /**
     * Locks INSTANCE, the same monitor the synchronized methods use, so reportAnnouncement cannot
     * add to the list while this loop iterates it.
     */
    private final Runnable resend = new Runnable() {
        @Override
        public void run() {
            synchronized (INSTANCE) {
                for (ReportedAnnouncement reportedAnnouncement : reportedAnnouncements) {
                    sendReport(reportedAnnouncement);
                }
            }
        }
    };

    AnnouncementsManager() {
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.database = new AnnouncementDbHelper(DApplication.getAppContext(), "announcements.db");
        this.reportedAnnouncements = database.loadAll();
        scheduleResend();
    }

    /**
     * A record matches when the courier's email or phone equals the stored userEmail, compared
     * null-safely by TextUtils.equals. A null courier (nobody signed in) never matches.
     */
    private static boolean announcementBelongsToUser(ReportedAnnouncement announcement, CourierWrapper courier) {
        if (courier == null)
            return false;
        return TextUtils.equals(courier.getModel().getEmail(), announcement.userEmail) ||
                TextUtils.equals(courier.getModel().getPhone(), announcement.userEmail);
    }

    public static AnnouncementsManager getInstance() {
        return AnnouncementsManager.INSTANCE;
    }

    /**
     * Clearing the subscription makes the record eligible for sendReport again. The pass is
     * scheduled with the backoff from before the increment: with backoff at 0 the first retry
     * waits 60 s and backoff becomes 60000, then the next waits 120 s. Increments stop once
     * backoff reaches 1,800,000, so the delay is capped at 31 minutes.
     */
    private synchronized void onReportFailed(ReportedAnnouncement reportedAnnouncement) {
        reportedAnnouncement.subscription = null;
        scheduleResend();
        if (backoff < 30 * 60 * 1000) {
            backoff += 60 * 1000;
        }
    }

    private synchronized void onReportSent() {
        backoff = 0;
    }

    /**
     * With an empty list nothing is posted. Removing the pending callback first keeps at most one
     * resend pass queued.
     */
    private synchronized void scheduleResend() {
        if (reportedAnnouncements.size() == 0)
            return;
        mainThreadHandler.removeCallbacks(resend);
        mainThreadHandler.postDelayed(resend, backoff + 60 * 1000);
    }

    /**
     * A non-null subscription means a send is in flight or has already succeeded; onReportSent
     * does not clear it, so sent records are skipped in later passes.
     */
    private void sendReport(final ReportedAnnouncement reportedAnnouncement) {
        if (reportedAnnouncement.subscription != null)
            return;

        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        // Records made by another user are left in the list untouched and are retried only when
        // that user is signed in during a later pass.
        if (!announcementBelongsToUser(reportedAnnouncement, courier)) {
            Logger.warning("Announcement report " + reportedAnnouncement.announcementId + " belongs to another user");
            return;
        }

        AnnouncementReadRequest request = new AnnouncementReadRequest(reportedAnnouncement.announcementId);

        // Results are observed on the main scheduler, so both callbacks run on the main thread and
        // then take the instance lock inside onReportSent or onReportFailed.
        reportedAnnouncement.subscription = RetrofitApiProvider
                .requireInstance()
                .createApi(
                        AnnouncementApi.class,
                        ApiType.NEW_2_x,
                        new com.google.gson.GsonBuilder(),
                        "AnnouncementApi"
                )
                .setLastReadAnnouncement(request)
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(() -> {
                    Logger.info("Announcement info sent: " + reportedAnnouncement.announcementId);
                    onReportSent();
                }, e -> {
                    Logger.error("Failed to send announcement info: " + reportedAnnouncement.announcementId);
                    onReportFailed(reportedAnnouncement);
                });
    }

    /**
     * Compares the announcement id as its decimal string, the same form the record stores, and
     * only among records that belong to this courier.
     */
    public synchronized boolean isAnnouncementReported(CourierWrapper courier,
                                                       Announcement announcement) {
        for (ReportedAnnouncement reportedAnnouncement : reportedAnnouncements) {
            if (announcementBelongsToUser(reportedAnnouncement, courier) &&
                    reportedAnnouncement.announcementId.equals(Long.toString(announcement.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The record is persisted before it is sent, so it is reloaded on the next start even if the
     * process dies mid-request. No resend is scheduled here; only a failure in sendReport triggers
     * one.
     */
    public synchronized void reportAnnouncement(CourierWrapper courier, Announcement announcement) {
        ReportedAnnouncement reportedAnnouncement = new ReportedAnnouncement(courier, announcement);
        database.save(reportedAnnouncement);
        reportedAnnouncements.add(reportedAnnouncement);
        sendReport(reportedAnnouncement);
    }

    /**
     * A read mark for one user and announcement. subscription is runtime-only and is never stored
     * in the database.
     */
    private static class ReportedAnnouncement {
        String userEmail;
        String announcementId;
        Disposable subscription = null;

        /**
         * Used by readRow, which fills the fields directly from a cursor.
         */
        ReportedAnnouncement() {

        }

        ReportedAnnouncement(CourierWrapper courier, Announcement announcement) {
            // Only the courier's email is stored, although announcementBelongsToUser also accepts
            // a matching phone.
            this.userEmail = courier.getModel().getEmail();
            this.announcementId = Long.toString(announcement.getId());
        }
    }

    /**
     * Local storage of the reported announcement ids
     */
    private static class AnnouncementDbHelper extends SQLiteOpenHelper {
        private static final String TABLE_NAME = "announcements";
        private static final String COLUMN_EMAIL = "userEmail";
        private static final String COLUMN_ANNOUNCEMENT_ID = "announcementId";

        public AnnouncementDbHelper(Context context, String dbName) {
            // Database version 1 with no cursor factory.
            super(context, dbName, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Two text columns in the order email then announcement id; readRow depends on this
            // order.
            db.execSQL(String.format("create table %s (%s text, %s text)",
                    TABLE_NAME, COLUMN_EMAIL, COLUMN_ANNOUNCEMENT_ID));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Reads by position: column 0 is the email and column 1 the announcement id, because
         * loadAll selects all columns in table order.
         */
        private ReportedAnnouncement readRow(Cursor cursor) {
            ReportedAnnouncement storyAnnouncement = new ReportedAnnouncement();
            int index = 0;
            storyAnnouncement.userEmail = cursor.getString(index++);
            storyAnnouncement.announcementId = cursor.getString(index);
            return storyAnnouncement;
        }

        /**
         * Returns a new mutable list that the manager keeps and appends to. The cursor and the
         * database are closed in finally even if the query throws.
         */
        public synchronized ArrayList<ReportedAnnouncement> loadAll() {
            ArrayList<ReportedAnnouncement> result;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                result = new ArrayList<>();
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    result.add(readRow(cursor));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return result;
        }

        /**
         * Writes one row inside a transaction. The statement is closed before endTransaction, and
         * the database is closed last, even when binding or execution throws.
         */
        public synchronized void save(ReportedAnnouncement reportedAnnouncement) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.beginTransaction();
                SQLiteStatement st = null;
                try {
                    String replaceRowSQL =
                            String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?)",
                                    TABLE_NAME, COLUMN_EMAIL, COLUMN_ANNOUNCEMENT_ID);
                    st = db.compileStatement(replaceRowSQL);
                    st.clearBindings();
                    st.bindString(1, reportedAnnouncement.userEmail);
                    st.bindString(2, reportedAnnouncement.announcementId);
                    st.execute();
                    db.setTransactionSuccessful();
                } finally {
                    if (st != null) {
                        st.close();
                    }
                    db.endTransaction();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
