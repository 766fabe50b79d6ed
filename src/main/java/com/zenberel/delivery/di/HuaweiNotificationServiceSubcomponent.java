/*
 * Declares the Dagger Android injector for HuaweiNotificationService; its Builder creates one for
 * each service instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;

import dagger.android.AndroidInjector;

public interface HuaweiNotificationServiceSubcomponent extends AndroidInjector<HuaweiNotificationService> {

	public interface Builder extends AndroidInjector.Factory<HuaweiNotificationService> {
	}

}
