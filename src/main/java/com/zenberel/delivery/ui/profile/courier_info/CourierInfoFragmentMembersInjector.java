package com.zenberel.delivery.ui.profile.courier_info;

import com.zenberel.delivery.model.pricing.AutostartChecker;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import app.appconfig.AppConfigRepository;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

/**
 * Static setters write CourierInfoFragment fields directly, so those fields must stay non-private
 * and in this package.
 */
public final class CourierInfoFragmentMembersInjector {

  /**
   * Writes the appConfigProvider field.
   */
  public static void injectResourceProvider(CourierInfoFragment instance,
      AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  /**
   * Writes the autostartProvider field.
   */
  public static void injectCourierModel(CourierInfoFragment instance,
      AutostartChecker autostartProvider) {
    instance.autostartProvider = autostartProvider;
  }

  public static void injectPhoneFormatter(CourierInfoFragment instance,
      PhoneFormatBase phoneFormatter) {
    instance.phoneUtils = phoneFormatter;
  }

  public static void injectSelfEmployedModel(CourierInfoFragment instance,
      SelfEmployedRepository selfEmployedProvider) {
    instance.selfEmployedProvider = selfEmployedProvider;
  }
}
