/*
 * Static setters that write four dependencies of a CourierInfoFragment straight into its fields,
 * so those fields must stay visible to this package. Each setter only assigns, with no null check,
 * and they can run in any order.
 */
package com.zenberel.delivery.ui.profile.courier_info;

import com.zenberel.delivery.model.pricing.AutostartChecker;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import app.appconfig.AppConfigRepository;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;

public final class CourierInfoFragmentMembersInjector {

  public static void injectAppConfigProvider(CourierInfoFragment instance,
      AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  public static void injectAutostartProvider(CourierInfoFragment instance,
      AutostartChecker autostartProvider) {
    instance.autostartProvider = autostartProvider;
  }

  public static void injectPhoneFormatter(CourierInfoFragment instance,
      PhoneFormatBase phoneFormatter) {
    // The formatter lands in the field phoneUtils, not in a field named after the parameter, so
    // keep the two in step when renaming.
    instance.phoneUtils = phoneFormatter;
  }

  public static void injectSelfEmployedProvider(CourierInfoFragment instance,
      SelfEmployedRepository selfEmployedProvider) {
    instance.selfEmployedProvider = selfEmployedProvider;
  }
}
