/*
 * Supplies ReturnOptionsPresenter instances for dependency injection by taking one value from each
 * of eight providers and handing them, with the module, to the module's createPresenter. create
 * and the constructor only store the module and the providers, and nothing is resolved until get
 * is called. Each get call asks every provider again, so whether dependencies and presenters are
 * shared depends on those providers and on the module, not on this class.
 */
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

public final class ReturnOptionsPresenterFactory2 implements Factory<ReturnOptionsPresenter> {
  /**
   * Held directly rather than through a Provider; it is the object whose createPresenter builds
   * the presenter.
   */
  private final ReturnOptionsPresenterFactory module;

  /**
   * The provider fields are read only in get, and each get call asks every one of them for a
   * value.
   */
  private final Provider<ReturnOptionsFragment> fragmentProvider;

  private final Provider<MelneRenRepository> melneRenRepositoryProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<Router> routerProvider;

  private final Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider;

  private final Provider<DateRangeScreenFactory> navigationProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  /**
   * Stores its arguments without checking them, so a null provider fails only later, when get
   * dereferences it.
   */
  public ReturnOptionsPresenterFactory2(ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider, Provider<MelneRenRepository> melneRenRepositoryProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<Router> routerProvider,
      Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
      Provider<DateRangeScreenFactory> navigationProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.melneRenRepositoryProvider = melneRenRepositoryProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.routerProvider = routerProvider;
    this.selectAddressScreenFactoryProvider = selectAddressScreenFactoryProvider;
    this.navigationProvider = navigationProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same arguments in the same order.
   */
  public static ReturnOptionsPresenterFactory2 create(ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider, Provider<MelneRenRepository> melneRenRepositoryProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider, Provider<Router> routerProvider,
      Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
      Provider<DateRangeScreenFactory> navigationProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    return new ReturnOptionsPresenterFactory2(module, fragmentProvider, melneRenRepositoryProvider, dateFormatterProvider, currencyFormatUtilsProvider, routerProvider, selectAddressScreenFactoryProvider, navigationProvider, translationResolverProvider);
  }

  /**
   * Builds the presenter from already-resolved dependencies, and module.createPresenter decides
   * how they are combined. The result passes through checkNotNullFromProvides before it is
   * returned.
   */
  public static ReturnOptionsPresenter provideInstance(ReturnOptionsPresenterFactory module,
      ReturnOptionsFragment fragment, MelneRenRepository melneRenRepository,
      DateFormatter dateFormatter, CurrencyFormatUtils currencyFormatUtils, Router router,
      SelectAddressScreenFactoryContract selectAddressScreenFactory, DateRangeScreenFactory navigation,
      TranslationResolver translationResolver) {
    // If createPresenter returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of passing null into the injection graph.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, melneRenRepository, dateFormatter, currencyFormatUtils, router, selectAddressScreenFactory, navigation, translationResolver));
  }

  @Override
  public ReturnOptionsPresenter get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order:
    // fragment, repository, date formatter, currency formatter, router, address screen factory,
    // navigation, translation resolver. If one of them throws, the later ones are not asked and no
    // presenter is built.
    return provideInstance(module, fragmentProvider.get(), melneRenRepositoryProvider.get(), dateFormatterProvider.get(), currencyFormatUtilsProvider.get(), routerProvider.get(), selectAddressScreenFactoryProvider.get(), navigationProvider.get(), translationResolverProvider.get());
  }
}
