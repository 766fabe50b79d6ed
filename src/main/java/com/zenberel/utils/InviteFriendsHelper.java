/*
 * Decides when to prompt the courier to invite friends and shows that prompt once.
 * shouldSuggestInvite requires a logged-in courier, a dialog not yet shown, an enabled referral
 * program and a stored trigger order, then counts completed orders listed before that trigger.
 * showInviteSuggestion shows the dialog and records it as shown, after which shouldSuggestInvite
 * always returns false.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.delivery.R;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.OrdersList;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;

import app.appconfig.AppConfigRepositoryImpl;

import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.model.order.local.Order;

public class InviteFriendsHelper {
	private static boolean isInviteDialogShown() {
		return DApplication.getInstance().getPreferences().getBoolean("invite_friends_dialog", false);
	}

	public static void markInviteDialogShown() {
		DApplication.getInstance().getPreferences().edit().putBoolean("invite_friends_dialog", true).apply();
	}

	public static boolean shouldSuggestInvite() {
		CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
		if (courier == null) {
			return false;
		}


		if (isInviteDialogShown()) {
			return false;
		}


		if (!AppConfigRepositoryImpl.instance().getServerConfig().isReferralProgramEnabled()) {
			return false;
		}

		// The trigger is the id of the first order in the completed list the first time that list
		// was non-empty; this method sets it only while it is absent.
		String lastSuggestedOrderId = DApplication.getInstance().getPreferences().getString("completed_order_trigger", null);
		// Находим заказ, на котором должно сработать напоминание
		final OrdersList completedOrders = courier.getCompletedOrders();
		if (completedOrders.getOrders().isEmpty()) {
			// списка заказов еще нет, поэтому все заказы для нас это первые
			return false;
		} else if (lastSuggestedOrderId == null) {
			// первый список загружен, мы впервые, сохраняем последний заказ как триггер
			DApplication.getInstance().getPreferences().edit().putString("completed_order_trigger", completedOrders.getOrders().get(0).getId()).apply();
			return false;
		} else {
			// Считаем заказы, выполненные после заказа-триггера
			int viewedOrdersCount = 0;
			// Counts orders ahead of the trigger in the list; for example, with the trigger at
			// index 5 the count is 5 and the prompt is due. If the trigger id is not in the list,
			// the whole list is counted.
			for (Order o : courier.getCompletedOrders().getOrders()) {
                if(o.getId().equals(lastSuggestedOrderId)) {
					break;
				}
				viewedOrdersCount++;
			}
			return viewedOrdersCount >= 5;
		}
	}

	public static void showInviteSuggestion(Activity context) {
		new AlertBuilder().setMessage(R.string.invite_friend_suggestion)
				.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					Context context1;
					int flags;
					Context currentActivity = BaseActivity.getCurrentActivity();
					// Starting from the current activity with SINGLE_TOP and CLEAR_TOP reuses a
					// ProfileActivity already in the stack. Starting from the application context,
					// Android requires NEW_TASK.
					if ( currentActivity != null) {
						context1 = currentActivity;
						flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
					} else {
						context1 = DApplication.getInstance();
						flags = Intent.FLAG_ACTIVITY_NEW_TASK;
					}
					context1.startActivity(new Intent(context1, ProfileActivity.class)
							.addFlags(flags)
							.putExtra("profile_screen", ProfileActivity.ProfileScreen.PROMO_CODE));
				})
				.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
				.build().show(context);
		// Выставляем в любом случае, независимо от нажатой кнопки
		markInviteDialogShown();
	}
}
