/*
 * Declares the Dagger Android injector for NotificationSettingsActivity; its nested Builder
 * creates one for each activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity;

import dagger.android.AndroidInjector;

public interface NotificationSettingsActivitySubcomponent extends AndroidInjector<NotificationSettingsActivity> {

	public interface Builder extends AndroidInjector.Factory<NotificationSettingsActivity> {
	}

}
