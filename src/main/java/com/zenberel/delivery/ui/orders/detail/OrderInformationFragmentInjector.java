/*
 * Sets the order-information fragment's injected fields from outside the class, with one static
 * setter per dependency, twelve in all. Each setter writes straight into a package-visible field
 * and does nothing else. The fragment therefore sees a dependency only after its setter has run,
 * and a second call replaces the first value. Several setters are named after a type while the
 * field has another name, which matters when searching the fragment for where a dependency is
 * used.
 */
package com.zenberel.delivery.ui.orders.detail;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.calltracking.PhoneCallsTracker;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;

import app.format.phone.PhoneFormatProvider;
import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;

public final class OrderInformationFragmentInjector {
  public static void setTemplateFormatter(OrderInformationFragment instance,
      TemplateFormatContract apiTemplateFormatter) {
    // The template formatter goes into the field apiTemplateFormatter.
    instance.apiTemplateFormatter = apiTemplateFormatter;
  }

  public static void setAppConfigRepository(OrderInformationFragment instance,
      AppConfigRepository appConfigProvider) {
    // Stored under the field name appConfigProvider.
    instance.appConfigProvider = appConfigProvider;
  }

  public static void setCodPaymentController(OrderInformationFragment instance,
      CodPaymentController codPaymentProvider) {
    // Stored in the field codPaymentProvider.
    instance.codPaymentProvider = codPaymentProvider;
  }

  public static void setCountry(OrderInformationFragment instance, Country country) {
    instance.country = country;
  }

  public static void setCurrencyFormatter(OrderInformationFragment instance,
      CurrencyFormatUtils currencyFormatUtils) {
    instance.currencyFormatUtils = currencyFormatUtils;
  }

  public static void setDateFormatter(OrderInformationFragment instance,
      DateFormatter dateFormatterContract) {
    instance.dateFormatterContract = dateFormatterContract;
  }

  public static void setAuthorizationManager(OrderInformationFragment instance,
      AuthorizationManager manager) {
    // The AuthorizationManager is stored in the field named manager.
    instance.manager = manager;
  }

  public static void setNavigatorPreferences(OrderInformationFragment instance,
      NavigatorPreferences navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }

  public static void setPhoneCallsTracker(OrderInformationFragment instance,
      PhoneCallsTracker phoneCallsTrackingProvider) {
    // Stored in the field phoneCallsTrackingProvider.
    instance.phoneCallsTrackingProvider = phoneCallsTrackingProvider;
  }

  public static void setPhoneFormatProvider(OrderInformationFragment instance,
      PhoneFormatProvider phoneFormatProviderContract) {
    instance.phoneFormatProviderContract = phoneFormatProviderContract;
  }

  public static void setTranslationResolver(OrderInformationFragment instance,
      TranslationResolver resourceWrapperContract) {
    // The TranslationResolver is stored in the field resourceWrapperContract.
    instance.resourceWrapperContract = resourceWrapperContract;
  }

  public static void setContractFlowSwitcher(OrderInformationFragment instance,
      ContractFlowSwitcher routeManager) {
    // The ContractFlowSwitcher is stored in the field routeManager.
    instance.routeManager = routeManager;
  }
}
