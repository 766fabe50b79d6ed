/*
 * Works out once whether the app must or may update, and throttles how often the user is prompted.
 * The first observePendingUpdate call lazily starts one check that zips the cached server config
 * with store update info and completes a SingleSubject, so every later subscriber gets the same
 * cached result. Listeners registered in init flag an invalid API version, which forces a required
 * update only if set before that check finishes; onDestroy unregisters them. recordPrompt and
 * shouldShowPrompt share two SharedPreferences keys.
 */
package com.zenberel.delivery.model.autoupdate

import android.content.SharedPreferences
import app.appconfig.AppConfigRepository
import app.core.BaseApplication
import app.core.base.logging.Logger
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate.Cause
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate.Necessity
import com.zenberel.delivery.model.autoupdate.local.UpdateInfo
import com.zenberel.delivery.model.autoupdate.source.UpdateSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import org.joda.time.DateTime
import org.joda.time.Minutes
import ru.mibetec.base.model.base.NetworkResource.Source.PREFER_CACHE
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.utils.Installer
import ru.mibetec.base.utils.Installer.InstallerType
import ru.mibetec.base.utils.OptionalValue as Optional
import ru.mibetec.base.utils.consumeDisposable

class AutoupdateProvider(
	private val preferences: SharedPreferences,
	private val appConfigProvider: AppConfigRepository,
	private val globalErrorHandler: GlobalErrorHandlerContract,
	private val googlePlayUpdateSource: UpdateSource<out UpdateInfo>?,
	private val huaweiUpdateSource: UpdateSource<out UpdateInfo>?,
	private val installerType: Installer.InstallerType,
) : AutoupdateService {

	/**
	 * Set from the error-listener callbacks and read once when the check completes, so setting it
	 * afterwards does not change the cached result.
	 */
	private var apiVersionInvalid = false
	/**
	 * Installed versionCode, read from the package manager only on first use.
	 */
	private val lazyVersionCode = lazy {
		val context = BaseApplication.appContext
		context.packageManager.getPackageInfo(context.packageName, 0).versionCode
	}

	private val currentVersionCode: Int
		get() = lazyVersionCode.value

	/**
	 * Creating the subject also starts the check, so the work runs once, on first access to
	 * _pendingUpdate.
	 */
	private val lazyPendingUpdate = lazy {
		SingleSubject.create<Optional<PendingUpdate>>().apply {
			// A store install uses that store's source; any other installer prefers Google Play
			// and falls back to Huawei. The result may still be null.
			val source = when (installerType) {
				InstallerType.GOOGLE_PLAY -> googlePlayUpdateSource
				InstallerType.HUAWEI_APP_GALLERY -> huaweiUpdateSource
				InstallerType.OTHER -> googlePlayUpdateSource ?: huaweiUpdateSource
			}
			// A load error and a missing source both become an empty Optional, so the zip below
			// still runs on the config alone.
			val updateInfo = source?.load()?.map { Optional<UpdateInfo?>(it) }?.onErrorReturn { Optional(null) }
				?: Single.just(Optional<UpdateInfo?>(null))

			// An error while retrieving the config goes to the error callback below instead of the
			// branches.
			appConfigProvider.serverConfigResource.retrieveCurrentData(PREFER_CACHE)
				.zipWith(updateInfo) { config, update -> config to update.value }
				.subscribe({ (appConfig, updateInfo) ->
					when {
						// Branches are checked in priority order: invalid API version, then the
						// server's minimum version, then a newer store build.
						@Suppress("KotlinConstantConditions")
						apiVersionInvalid -> onSuccess(
							Optional(
								PendingUpdate(
									Cause.INVALID_API_VERSION_ERROR,
									Necessity.REQUIRED,
									null,
								)
							)
						)

						// Example: appMinVersion 120 with installed code 115 gives a required
						// update whatever the store reports.
						appConfig.appMinVersion > currentVersionCode -> onSuccess(
							Optional(
								PendingUpdate(
									Cause.LOWER_THAN_CRITICAL_MIN_VERSION,
									Necessity.REQUIRED,
									null,
								)
							)
						)

						else -> {
							Logger.debug("Autoupdate", "Update info: $updateInfo")
							val isAvailable = updateInfo?.let {
								// Offered only when the store has a higher version code that has
								// been out at least autoupdateMinStalenessDays; with a minimum of
								// 3, staleness 2 is rejected and 3 passes.
								it.newVersionCode != null && it.newVersionCode > currentVersionCode && run {
									val minStaleness = appConfigProvider.clientConfig.autoupdateMinStalenessDays
									if (it.newVersionStalenessDays < minStaleness) {
										Logger.debug("Autoupdate", "Min days haven't expired yet (passed ${it.newVersionStalenessDays}, required $minStaleness)")
										false
									} else true
								}
							} ?: false
							Logger.debug("Autoupdate", "Is available: $isAvailable")
							if (isAvailable) {
								onSuccess(
									Optional(
										PendingUpdate(
											Cause.NEWER_APP_VERSION_AVAILABLE,
											Necessity.OPTIONAL,
											updateInfo,
										)
									)
								)
							} else {
								onSuccess(Optional(null))
							}
						}
					}
				}, { error ->
					Logger.debug("Autoupdate", "Update check failed: $error")
					// A failed config or update retrieval resolves to an empty Optional rather
					// than an error.
					onSuccess(Optional(null))
				})
				.consumeDisposable()
		}
	}

	/**
	 * First read of this property triggers the lazy check above.
	 */
	private val _pendingUpdate: SingleSubject<Optional<PendingUpdate>> by lazyPendingUpdate

	/**
	 * Both listeners only record an invalid API version and always return NO_ACTION.
	 */
	private val legacyErrorListener = object : GlobalErrorHandlerContract.LegacyErrorListener {
		override fun onLegacyError(legacyError: Consts.Errors): GlobalErrorHandlerContract.Action {
			if (legacyError == Consts.Errors.INVALID_API_VERSION) {
				setApiVersionInvalid()
			}
			return GlobalErrorHandlerContract.Action.NO_ACTION
		}
	}

	private val apiErrorListener = object : GlobalErrorHandlerContract.ErrorListener {
		override fun onError(error: ApiErrorCode): GlobalErrorHandlerContract.Action {
			if (error == ApiErrorCode.INVALID_API_VERSION) {
				setApiVersionInvalid()
			}
			return GlobalErrorHandlerContract.Action.NO_ACTION
		}
	}

	/**
	 * Registered at construction, so version errors from any request can be seen before the lazy
	 * check runs; they stay registered until onDestroy.
	 */
	init {
		globalErrorHandler.addLegacyErrorListener(legacyErrorListener)
		globalErrorHandler.addErrorListener(apiErrorListener)
	}

	private fun setApiVersionInvalid() {
		apiVersionInvalid = true
	}

	/**
	 * hide() keeps callers from casting back to the subject and completing it themselves.
	 */
	override fun observePendingUpdate(): Observable<Optional<PendingUpdate>> =
		_pendingUpdate.hide().toObservable()

	/**
	 * Stores the prompt time together with the current version code, since shouldShowPrompt checks
	 * both.
	 */
	override fun recordPrompt() {
		preferences.edit()
			.putLong(PREF_RECORDED_PROMPT_TIME, DateTime.now().millis)
			.putInt(PREF_VERSION_CODE, currentVersionCode)
			.apply()
	}

	override fun shouldShowPrompt(): Boolean {
		val now = DateTime.now()

		val recordedPromptMillis = preferences.getLong(PREF_RECORDED_PROMPT_TIME, 0L)
		val recordedVersionCode = preferences.getInt(PREF_VERSION_CODE, 0)

		// True when never prompted, after the installed version changed, or more than 240 minutes
		// since the last prompt; a prompt recorded 180 minutes ago on the same version gives
		// false.
		return (recordedPromptMillis == 0L) ||
			(recordedVersionCode != currentVersionCode) ||
			Minutes.minutesBetween(DateTime(recordedPromptMillis), now).minutes > MINUTES_SINCE_LAST_PROMPT
	}

	/**
	 * Removes the listeners added in init.
	 */
	override fun onDestroy() {
		globalErrorHandler.removeLegacyErrorListener(legacyErrorListener)
		globalErrorHandler.removeErrorListener(apiErrorListener)
	}

	companion object {
		private const val PREF_RECORDED_PROMPT_TIME = "last_prompt"
		private const val PREF_VERSION_CODE = "version_code"
		/**
		 * Four hours, in minutes.
		 */
		private const val MINUTES_SINCE_LAST_PROMPT = 240
	}
}
