/*
 * Supplies NotificationSettingsPresenter instances by passing an AppConfigRepository and a
 * TranslationResolver to the module's createPresenter. The constructor and create only keep the
 * module and the two providers. Each get reads both providers and defers to the static
 * provideInstance, which refuses a null result.
 */
package com.zenberel.delivery.ui.notification_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;

public final class NotificationSettingsPresenterFactory2 implements Factory<NotificationSettingsPresenter> {
  /**
   * Holds the object whose createPresenter builds the presenter; it is used as it is rather than
   * obtained through a Provider.
   */
  private final NotificationSettingsPresenterFactory module;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public NotificationSettingsPresenterFactory2(NotificationSettingsPresenterFactory module,
      Provider<AppConfigRepository> settingsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  public static NotificationSettingsPresenterFactory2 create(
      NotificationSettingsPresenterFactory module,
      Provider<AppConfigRepository> settingsProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    return new NotificationSettingsPresenterFactory2(module, settingsProvider, translationResolverProvider);
  }

  /**
   * Throws a NullPointerException if createPresenter returns null; the settings go first and the
   * translation resolver second, matching createPresenter's parameter order.
   */
  public static NotificationSettingsPresenter provideInstance(
      NotificationSettingsPresenterFactory module, AppConfigRepository settings,
      TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(settings, translationResolver));
  }

  /**
   * Each call reads both providers again and asks the module for a presenter, with no caching in
   * this class.
   */
  @Override
  public NotificationSettingsPresenter get() {
    return provideInstance(module, settingsProvider.get(), translationResolverProvider.get());
  }
}
