/*
 * Declares the Dagger Android injector for NotificationSettingsFragment, whose nested Builder
 * creates one for each fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.notification_settings.NotificationSettingsFragment;

import dagger.android.AndroidInjector;

public interface NotificationSettingsFragmentSubcomponent extends AndroidInjector<NotificationSettingsFragment> {

	public interface Builder extends AndroidInjector.Factory<NotificationSettingsFragment> {
	}

}
