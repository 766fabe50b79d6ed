/*
 * Assigns eight dependencies into OrderPopupActivity fields, with no null checks and no return
 * values. Several field names differ from their types. appConfigProvider takes an
 * AppConfigRepository, orderPopupProvider takes an OrderPopupActions, and resourceWrapperContract
 * takes a TranslationResolver, so match fields by type when adding or renaming them. Each
 * assignment overwrites the field's previous value.
 */
package com.zenberel.delivery.ui.order_popup.view;

import app.format.currency.CurrencyFormatProvider;
import app.di.locale.TranslationResolver;
import app.data.room.provider.Clock;
import app.appconfig.AppConfigRepository;

import com.zenberel.delivery.model.help.OrderPopupActions;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;
import com.zenberel.delivery.ui.orderpopup.PopupNotifier;

import ru.mibetec.base.formatter.templates.TemplateFormatContract;

/**
 * Each method writes exactly one OrderPopupActivity field, the one assigned in its body.
 */
public final class OrderPopupActivityInjector {
  public static void injectApiTemplateFormatter(OrderPopupActivity activity,
      TemplateFormatContract apiTemplateFormatter) {
    activity.apiTemplateFormatter = apiTemplateFormatter;
  }

  public static void injectAppConfigProvider(OrderPopupActivity activity,
      AppConfigRepository appConfigProvider) {
    activity.appConfigProvider = appConfigProvider;
  }

  public static void injectClock(OrderPopupActivity activity, Clock clock) {
    activity.clock = clock;
  }

  public static void injectCurrencyFormatProvider(OrderPopupActivity activity,
      CurrencyFormatProvider currencyFormatProvider) {
    activity.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * OrderPopupNotifier goes to orderPopupNotifier, and PopupNotifier goes to
   * systemNotificationsManager. Keep the two notifier types apart.
   */
  public static void injectOrderPopupNotifier(OrderPopupActivity activity,
      OrderPopupNotifier orderPopupNotifier) {
    activity.orderPopupNotifier = orderPopupNotifier;
  }

  public static void injectOrderPopupProvider(OrderPopupActivity activity,
      OrderPopupActions orderPopupProvider) {
    activity.orderPopupProvider = orderPopupProvider;
  }

  /**
   * The field name says resource wrapper, but the value stored is the TranslationResolver.
   */
  public static void injectResourceWrapperContract(OrderPopupActivity activity,
      TranslationResolver resourceWrapperContract) {
    activity.resourceWrapperContract = resourceWrapperContract;
  }

  public static void injectSystemNotificationsManager(OrderPopupActivity activity,
      PopupNotifier systemNotificationsManager) {
    activity.systemNotificationsManager = systemNotificationsManager;
  }
}
