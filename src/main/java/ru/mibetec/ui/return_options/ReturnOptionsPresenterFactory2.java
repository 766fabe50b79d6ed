package ru.mibetec.ui.return_options;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.melneren.MelneRenRepository;
import app.di.locale.TranslationResolver;

import com.github.terrakok.cicerone.Router;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory;
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract;

/**
 * Dagger factory for the presenter. It keeps no instance, so every get() asks the module for a new
 * presenter. Any sharing has to come from whatever scope wraps this factory.
 */
public final class ReturnOptionsPresenterFactory2 implements Factory<ReturnOptionsPresenter> {
  private final ReturnOptionsPresenterFactory module;

  private final Provider<ReturnOptionsFragment> fragmentProvider;

  private final Provider<MelneRenRepository> interactorProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<Router> helperProvider;

  private final Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider;

  private final Provider<DateRangeScreenFactory> navigationProvider;

  private final Provider<TranslationResolver> eventsProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() is called.
   */
  public ReturnOptionsPresenterFactory2(ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider, Provider<MelneRenRepository> interactorProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<Router> helperProvider,
      Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
      Provider<DateRangeScreenFactory> navigationProvider,
      Provider<TranslationResolver> eventsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.helperProvider = helperProvider;
    this.selectAddressScreenFactoryProvider = selectAddressScreenFactoryProvider;
    this.navigationProvider = navigationProvider;
    this.eventsProvider = eventsProvider;
  }

  public static ReturnOptionsPresenterFactory2 create(ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider, Provider<MelneRenRepository> interactorProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider, Provider<Router> helperProvider,
      Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
      Provider<DateRangeScreenFactory> navigationProvider,
      Provider<TranslationResolver> eventsProvider) {
    return new ReturnOptionsPresenterFactory2(module, fragmentProvider, interactorProvider, dateFormatterProvider, currencyFormatUtilsProvider, helperProvider, selectAddressScreenFactoryProvider, navigationProvider, eventsProvider);
  }

  /**
   * Builds the presenter from already-resolved dependencies, and module.createPresenter decides
   * how they are combined. The result passes through Preconditions.e before it is returned.
   */
  public static ReturnOptionsPresenter provideInstance(ReturnOptionsPresenterFactory module,
      ReturnOptionsFragment fragment, MelneRenRepository interactor,
      DateFormatter dateFormatter, CurrencyFormatUtils currencyFormatUtils, Router helper,
      SelectAddressScreenFactoryContract selectAddressScreenFactory, DateRangeScreenFactory navigation,
      TranslationResolver translationResolver) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, interactor, dateFormatter, currencyFormatUtils, helper, selectAddressScreenFactory, navigation, translationResolver));
  }

  @Override
  public ReturnOptionsPresenter get() {
    // Every provider is asked again on each call, in the parameter order of provideInstance. All
    // nine types differ, so a swapped argument would not compile.
    return provideInstance(module, fragmentProvider.get(), interactorProvider.get(), dateFormatterProvider.get(), currencyFormatUtilsProvider.get(), helperProvider.get(), selectAddressScreenFactoryProvider.get(), navigationProvider.get(), eventsProvider.get());
  }
}
