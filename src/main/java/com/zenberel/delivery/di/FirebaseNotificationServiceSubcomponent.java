/*
 * Declares the Dagger Android injector for FirebaseNotificationService; the nested Builder creates
 * one for each service instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;

import dagger.android.AndroidInjector;

public interface FirebaseNotificationServiceSubcomponent extends AndroidInjector<FirebaseNotificationService> {

	public interface Builder extends AndroidInjector.Factory<FirebaseNotificationService> {
	}

}
