/*
 * Static setters that write seven dependencies of a QuarantineFragment directly into its fields,
 * so those fields must stay visible to this package. Each setter only assigns, with no null check
 * and no required order.
 */
package com.zenberel.delivery.ui.profile.quarantine;

import com.zenberel.delivery.injection.QuarantineRepository;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.di.repository.TranslationsSource;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;

public final class QuarantineFragmentMembersInjector {

  public static void injectAppConfigProvider(QuarantineFragment instance,
      AppConfigRepository appConfigProvider) {
    // The config lands in appConfigProviderContract; several field names here differ from the
    // setter and parameter names, so match by field when renaming.
    instance.appConfigProviderContract = appConfigProvider;
  }

  public static void injectCountry(QuarantineFragment instance, Country country) {
    instance.country = country;
  }

  public static void injectPhoneFormatter(QuarantineFragment instance, PhoneFormatBase phoneUtils) {
    // The formatter is stored in phoneUtils.
    instance.phoneUtils = phoneUtils;
  }

  public static void injectProfileSettings(QuarantineFragment instance,
      ProfileSettingsRepository profileSettingsProvider) {
    // The repository is stored in profileSettingsProviderContract, not in a field named after the
    // parameter.
    instance.profileSettingsProviderContract = profileSettingsProvider;
  }

  public static void injectQuarantineDocumentsProvider(QuarantineFragment instance,
      QuarantineRepository quarantineDocumentsProvider) {
    // The quarantine repository is stored under the name quarantineDocumentsProvider.
    instance.quarantineDocumentsProvider = quarantineDocumentsProvider;
  }

  public static void injectRegionProvider(QuarantineFragment instance,
      RegionProvider regionProvider) {
    instance.regionProvider = regionProvider;
  }

  public static void injectTranslations(QuarantineFragment instance, TranslationsSource translations) {
    instance.translations = translations;
  }
}
