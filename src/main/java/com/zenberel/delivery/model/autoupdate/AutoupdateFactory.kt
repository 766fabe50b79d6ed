/*
 * Builds the AutoupdateProvider, giving it a private "autoupdate" SharedPreferences file, the
 * detected installer type, and an update source for each store service that reports SUCCESS on
 * this device. A source is passed as null when its services are missing or unusable, and the
 * provider then treats that store as having no update info. The two availability checks can be
 * called on their own as well.
 */
package com.zenberel.delivery.model.autoupdate

import android.content.Context
import app.appconfig.AppConfigRepository
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.zenberel.delivery.model.autoupdate.source.GoogleUpdateSource
import com.zenberel.delivery.model.autoupdate.source.HuaweiUpdateSource
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.utils.Installer

class AutoupdateFactory {

	fun createProvider(
		context: Context,
		appConfigProvider: AppConfigRepository,
		globalErrorHandler: GlobalErrorHandlerContract,
	): AutoupdateService {
		return AutoupdateProvider(
			context.getSharedPreferences("autoupdate", Context.MODE_PRIVATE),
			appConfigProvider,
			globalErrorHandler,
			googlePlayUpdateSource = when {
				isGmsAvailable(context) -> GoogleUpdateSource()
				else -> null
			},
			huaweiUpdateSource = when {
				isHuaweiAvailable(context) -> HuaweiUpdateSource()
				else -> null
			},
			installerType = Installer.installerType,
		)
	}

	/**
	 * Any result other than SUCCESS, such as services missing, disabled or out of date, counts as
	 * unavailable.
	 */
	fun isGmsAvailable(context: Context): Boolean {
		val availability = GoogleApiAvailability.getInstance()
		return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
	}

	/**
	 * Same check for Huawei Mobile Services.
	 */
	fun isHuaweiAvailable(context: Context): Boolean {
		val availability = HuaweiApiAvailability.getInstance()
		return availability.isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
	}
}
