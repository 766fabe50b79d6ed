/*
 * Keeps one ongoing status notification in step with the courier's timetable flag. A courier comes
 * in through onCourierUpdated or setCourier; both register this object as that courier's update
 * listener and refresh the notification at once. After that, each completed update of a
 * CourierWrapper triggers another refresh. updateNotification posts the notification from
 * buildScheduledWorkNotification under id 132 when the courier's entity has the timetable enabled.
 * It cancels that id otherwise, and also when the courier is null.
 */
package com.zenberel.delivery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplay;
import com.zenberel.delivery.ui.profile.ProfileActivity;

import ru.mibetec.base.model.network.Consts;

public class CourierScheduledWorkNotifier implements AuthorizationManager.CourierListener, Updatable.UpdateListener {

	/**
	 * Last courier given to setCourier or to a completed update; onCourierUpdated does not write
	 * it.
	 */
	private CourierWrapper courier;

	@Override
	public void onUpdateCompleted(Updatable target) {
		// Updates from any other kind of Updatable are ignored, so they neither change the field
		// nor touch the notification.
		if (target instanceof CourierWrapper) {
			courier = (CourierWrapper) target;
			updateNotification(courier);
		}
	}

	/**
	 * A started or failed update leaves the notification as it was; only a completed update
	 * refreshes it.
	 */
	@Override
	public void onUpdateStarted(Updatable target) {

	}

	@Override
	public void onUpdateFailed(Updatable target, Consts.Errors error) {

	}

	@Override
	public void onCourierUpdated(CourierWrapper courier) {
		// A null courier is not registered, but it still goes on to updateNotification, where it
		// cancels the notification.
		if (courier != null) {
			courier.addOnUpdateListener(this);
		}
		updateNotification(courier);
	}

	/**
	 * Same steps as onCourierUpdated, and it also stores the courier in the field.
	 */
	public void setCourier(CourierWrapper courier) {
		this.courier = courier;
		if (courier != null) {
			courier.addOnUpdateListener(this);
		}
		updateNotification(courier);
	}


	private Notification buildScheduledWorkNotification() {
		// Tapping the notification opens ProfileActivity on its FULL_TIME_WORK screen. SINGLE_TOP
		// with CLEAR_TOP reuses an existing ProfileActivity on the back stack instead of stacking
		// a new copy.
		Intent intent = new Intent(DApplication.getInstance(), ProfileActivity.class);
		intent.putExtra("profile_screen", ProfileActivity.ProfileScreen.FULL_TIME_WORK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes a rebuild with a matching intent replace
		// the extras of the PendingIntent already held.
		PendingIntent pendingIntent = PendingIntent.getActivity(DApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// setOngoing keeps the user from swiping the notification away, and setOnlyAlertOnce stops
		// repeated posts under the same id from sounding again.
		Notification notification = new NotificationCompat.Builder(DApplication.getInstance(), AppNotificationChannel.SIGNIFICANT.getId())
			.setSmallIcon(NotificationDisplay.getNotificationIcon())
			.setOngoing(true)
			.setContentIntent(pendingIntent)
			.setContentTitle(DApplication.getInstance().getString(R.string.app_name))
			.setContentText(DApplication.getInstance().getString(R.string.scheduledwork_enabled))
			.setColor(DApplication.getInstance().getResources().getColor(R.color.text_dark_orange))
			.setOnlyAlertOnce(true)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(DApplication.getInstance().getString(R.string.scheduledwork_enabled)))
			.setWhen(System.currentTimeMillis())
			.build();
		return notification;
	}

	private void updateNotification(CourierWrapper courier) {
		NotificationManager notificationManager =
				(NotificationManager) DApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		if (courier != null && courier.getModel().getEntity().isTimetableEnabled()) {
			// Posting under the same id 132 that the cancel branch uses means each refresh
			// replaces the single notification instead of adding another.
			notificationManager.notify(132, buildScheduledWorkNotification());
		} else {
			notificationManager.cancel(132);
		}
	}
}
