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
 * Each method writes exactly one OrderPopupActivity field, the one assigned in its body, whatever
 * the method's name says.
 */
public final class OrderPopupActivityInjector {
  public static void injectTemplateFormatter(OrderPopupActivity activity,
      TemplateFormatContract apiTemplateFormatter) {
    activity.apiTemplateFormatter = apiTemplateFormatter;
  }

  public static void injectSession(OrderPopupActivity activity,
      AppConfigRepository appConfigProvider) {
    activity.appConfigProvider = appConfigProvider;
  }

  /**
   * The Clock goes into the activity's clock field.
   */
  public static void injectOrderPopupSettings(OrderPopupActivity activity, Clock clock) {
    activity.clock = clock;
  }

  public static void injectInteractor(OrderPopupActivity activity,
      CurrencyFormatProvider currencyFormatProvider) {
    activity.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * OrderPopupNotifier goes to callbacks, and PopupNotifier goes to systemNotificationsManager.
   * Keep the two notifier types apart.
   */
  public static void injectCallbacks(OrderPopupActivity activity,
      OrderPopupNotifier callbacks) {
    activity.orderPopupNotifier = callbacks;
  }

  public static void injectModel(OrderPopupActivity activity,
      OrderPopupActions orderPopupProvider) {
    activity.orderPopupProvider = orderPopupProvider;
  }

  public static void injectNavigator(OrderPopupActivity activity,
      TranslationResolver resourceWrapperContract) {
    activity.resourceWrapperContract = resourceWrapperContract;
  }

  public static void injectStore(OrderPopupActivity activity,
      PopupNotifier systemNotificationsManager) {
    activity.systemNotificationsManager = systemNotificationsManager;
  }
}
