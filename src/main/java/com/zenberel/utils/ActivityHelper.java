package com.zenberel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import br.delivery.R;

import com.zenberel.delivery.ui.alerts.AlertHelper;

import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.utils.InternetConnection;

public class ActivityHelper {

	/**
	 * Проверяет есть ли сеть на девайсе и предлагает перейти в настройки или закрыть алерт
	 * если нет интернета
	 * @param activity
	 * @return возвращает true если нет интернета и выдан алерт
	 */
	public static boolean showNoInternetAlertIfOffline(final Activity activity) {
		// A true result means there is no connection and the alert has been shown.
		if (!InternetConnection.isConnected(activity)) {
			AlertBuilder alertBuilder = new AlertBuilder();
			alertBuilder.setTitle(R.string.error);
			alertBuilder.setMessage(R.string.no_internet);
			alertBuilder.setPositiveButton(R.string.settings, (dialog, which) -> {
				dialog.dismiss();
				// Without a wireless settings screen startActivity throws
				// ActivityNotFoundException, and an error alert is shown in place of a crash.
				try {
					activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
				catch (ActivityNotFoundException e) {
					AlertHelper.showResAlertWithTitle(R.string.error, R.string.settings_error);
				}
			});
			alertBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
			alertBuilder.build().show(activity);
			return true;
		} else {
			return false;
		}
	}
}
