/*
 * Builds a FullTariffDetailsPresenter on demand. get() reads the dialog fragment, template
 * formatter and translation resolver from their providers. It hands them, with the module, to the
 * static proxy method, which calls the module and rejects a null result.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.formatter.templates.TemplateFormatContract;

/**
 * Supplies FullTariffDetailsPresenter by handing the dialog, template formatter and resolver to
 * FullTariffDetailsModule.providePresenter.
 */
public final class FullTariffDetailsPresenterFactory implements Factory<FullTariffDetailsPresenter> {
  @Override
  public FullTariffDetailsPresenter get() {
    // Every call pulls values from all three providers again. Whether these are new objects or
    // shared ones depends on how the providers are bound, not on this class.
    return proxyProvideFullTariffDetailsPresenter(instance, dialog.get(), templateFormatter.get(), resource.get());
  }

  private final FullTariffDetailsModule instance;

  private final Provider<FullTariffDetailsDialogFragment> dialog;

  private final Provider<TemplateFormatContract> templateFormatter;

  private final Provider<TranslationResolver> resource;

  public FullTariffDetailsPresenterFactory(FullTariffDetailsModule instance,
      Provider<FullTariffDetailsDialogFragment> dialog, Provider<TemplateFormatContract> templateFormatter,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.dialog = dialog;
    this.templateFormatter = templateFormatter;
    this.resource = resource;
  }

  /**
   * Static path for callers that already hold the values. The result of providePresenter passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static FullTariffDetailsPresenter proxyProvideFullTariffDetailsPresenter(FullTariffDetailsModule instance,
      FullTariffDetailsDialogFragment dialog, TemplateFormatContract templateFormatter,
      TranslationResolver resource) {
    // A null from providePresenter raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(dialog, templateFormatter, resource));
  }
}
