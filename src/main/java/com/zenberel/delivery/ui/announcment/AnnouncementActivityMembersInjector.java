/*
 * Static setters that assign the activity's package-private repository fields from outside, one
 * field per method; neither checks for null.
 */
package com.zenberel.delivery.ui.announcment;

import com.zenberel.delivery.model.announcements.AnnouncementRepository;

import app.appconfig.AppConfigRepository;

public final class AnnouncementActivityMembersInjector {
    public static void injectAnnouncementRepository(AnnouncementActivity activity, AnnouncementRepository announcementRepository) {
        activity.announcementRepository = announcementRepository;
    }

    public static void injectUrlProvider(AnnouncementActivity activity, AppConfigRepository urlProvider) {
        activity.urlProvider = urlProvider;
    }
}
